// Stand-in for the crypto library's shaded protobuf record builder: changes go to the record in c
// until it is built.
package com.google.crypto.tink.shaded.protobuf;

public class A_2 {
    /** The record being built. */
    public final Object c;
    private boolean built;

    public A_2(Object record) {
        this.c = record;
    }

    /** Called before each change; refuses a change once the record is built. */
    public void f() {
        if (built) {
            throw new IllegalStateException("The record is already built");
        }
    }

    /** Builds the record and returns it. */
    public Object c() {
        built = true;
        return c;
    }
}
