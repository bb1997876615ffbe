// Stand-in for the crypto library's shaded protobuf literal byte string: a byte string of exactly
// the given bytes.
package com.google.crypto.tink.shaded.protobuf;

public final class k_2 extends l_2 {
    public k_2(byte[] bytes) {
        super(bytes);
    }
}
