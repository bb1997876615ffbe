package keyspecs;

/** A key size and a variant. */
public final class SpecParameters {
    public final int keySize;
    public final SpecVariant variant;

    /**
     * keySize is not validated here; any int, zero included, is kept.
     */
    public SpecParameters(int keySize, SpecVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
