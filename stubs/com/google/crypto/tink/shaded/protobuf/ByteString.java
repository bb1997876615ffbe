// Stand-in for the crypto library's shaded protobuf byte string: an immutable run of bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class ByteString {
    private final byte[] bytes;

    ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** Returns a copy of the bytes. */
    public final byte[] toByteArray() {
        return bytes.clone();
    }
}
