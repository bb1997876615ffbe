package registry;

/** A constructor of primitives of one class from keys of one class. */
public final class ConstructorEntry {
    public final Class keyClass;
    public final Class primitiveClass;

    /**
     * The pair must match the ConstructorIndex this entry is registered under.
     */
    public ConstructorEntry(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }
}
