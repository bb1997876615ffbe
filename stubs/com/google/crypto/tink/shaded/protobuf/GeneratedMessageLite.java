// Stand-in for the crypto library's shaded protobuf message base and its builder: a message knows
// its serialized size and writes itself to an output. The served tink-android keeps the members
// that this library calls protected or package-private, so it can't stand here.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class GeneratedMessageLite {
    /** The serialized size of this message. */
    public abstract int getSerializedSize(Object schema);

    /** Writes this message to output. */
    public abstract void writeTo(CodedOutputStream output) throws IOException;

    /** The text of the error when writing this message to target fails. */
    public String getSerializingExceptionMessage(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException";
    }

    /** Changes go to the record in instance until it is built. */
    public static class Builder {
        /** The record being built. */
        public final Object instance;
        private boolean built;

        public Builder(Object record) {
            this.instance = record;
        }

        /** Called before each change; refuses a change once the record is built. */
        public void copyOnWrite() {
            // Protobuf copies the built record here and lets the change go on; this stub throws
            // instead.
            if (built) {
                throw new IllegalStateException("The record is already built");
            }
        }

        /** Builds the record and returns it. */
        public Object build() {
            built = true;
            return instance;
        }
    }
}
