package model;

/** Marks code that must not be reached. */
public final class Unreachable {
    /**
     * Private, so only the static check is used and no instance is made.
     */
    private Unreachable() {
    }

    /** Stands where code must not be reached: always throws, naming value. */
    public static void check(Object value) {
        throw new IllegalStateException("Unreachable: " + value);
    }
}
