package keyspecs;

/** The variants of SpecParameters. */
public enum SpecVariant {
    /**
     * Only one variant exists, so a variant is either DEFAULT or null.
     */
    DEFAULT
}
