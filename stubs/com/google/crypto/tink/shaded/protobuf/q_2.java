// Stand-in for the crypto library's shaded protobuf output into a byte array.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public final class q_2 {
    private final byte[] buffer;
    /** The limit: no byte is written at or past it. */
    public int g;
    /** The next position to write at. */
    public int h;

    public q_2(byte[] buffer, int length) {
        this.buffer = buffer;
        this.g = length;
    }

    /** Writes value at the next position and advances it; throws when value does not fit. */
    public void write(byte[] value) throws IOException {
        if (value.length > g - h) {
            throw new IOException("Out of space: position " + h + ", limit " + g + ", length "
                    + value.length);
        }
        System.arraycopy(value, 0, buffer, h, value.length);
        h += value.length;
    }
}
