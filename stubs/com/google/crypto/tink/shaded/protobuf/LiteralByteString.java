// Stand-in for the crypto library's shaded protobuf literal byte string: a byte string of exactly
// the given bytes.
package com.google.crypto.tink.shaded.protobuf;

public final class LiteralByteString extends ByteString {
    public LiteralByteString(byte[] bytes) {
        super(bytes);
    }
}
