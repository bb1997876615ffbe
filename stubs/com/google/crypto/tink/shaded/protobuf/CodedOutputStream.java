// Stand-in for the crypto library's shaded protobuf output into a byte array.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public final class CodedOutputStream {
    private final byte[] buffer;
    /** No byte is written at or past the limit. */
    public int limit;
    /** The next position to write at. */
    public int position;

    public CodedOutputStream(byte[] buffer, int length) {
        this.buffer = buffer;
        this.limit = length;
    }

    /** Writes value at the next position and advances it; throws when value does not fit. */
    public void write(byte[] value) throws IOException {
        if (value.length > limit - position) {
            // Protobuf throws its OutOfSpaceException here; this stub throws a plain IOException.
            throw new IOException("Out of space: position " + position + ", limit " + limit
                    + ", length " + value.length);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }
}
