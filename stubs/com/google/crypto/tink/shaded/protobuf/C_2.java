// Stand-in for the crypto library's shaded protobuf message base: a message knows its serialized
// size and writes itself to an output.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class C_2 {
    /** The serialized size of this message. */
    public abstract int c(Object schema);

    /** Writes this message to output. */
    public abstract void g(q_2 output) throws IOException;

    /** The text of the error when writing this message to target fails. */
    public String d(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException";
    }
}
