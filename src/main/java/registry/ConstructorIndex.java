/*
 * A map key for registered constructors. Two indexes are equal when both their key classes and
 * their primitive classes are equal, and hashCode combines the same two classes, so equal indexes
 * always land in the same hash bucket.
 */
package registry;

import java.util.Objects;

/** The key class and primitive class pair that a constructor is registered under. */
public final class ConstructorIndex {
    private final Class keyClass;
    private final Class primitiveClass;

    public ConstructorIndex(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConstructorIndex)) {
            return false;
        }
        ConstructorIndex index = (ConstructorIndex) other;
        // Both classes must be non-null, since equals is called on this index's own fields.
        return keyClass.equals(index.keyClass) && primitiveClass.equals(index.primitiveClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyClass, primitiveClass);
    }

    @Override
    public String toString() {
        // For example, String and Integer give "String with primitive type Integer".
        return keyClass.getSimpleName() + " with primitive type " + primitiveClass.getSimpleName();
    }
}
