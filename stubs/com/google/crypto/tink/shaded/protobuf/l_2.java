// Stand-in for the crypto library's shaded protobuf byte string (outside code under obfuscated
// names that no served package has): an immutable run of bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class l_2 {
    private final byte[] bytes;

    l_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** Returns a copy of the bytes. */
    public final byte[] toByteArray() {
        return bytes.clone();
    }
}
