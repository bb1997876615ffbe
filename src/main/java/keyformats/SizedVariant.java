package keyformats;

/** The variants of SizedParameters. */
public enum SizedVariant {
    /**
     * Only one variant exists, so a variant is either DEFAULT or null.
     */
    DEFAULT
}
