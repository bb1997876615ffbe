// Stand-in for the crypto library's shaded protobuf parse failure.
package com.google.crypto.tink.shaded.protobuf;

public class I_2 extends java.io.IOException {
    public I_2(String message) {
        super(message);
    }
}
