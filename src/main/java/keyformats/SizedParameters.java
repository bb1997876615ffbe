package keyformats;

/** A key size and a variant. */
public final class SizedParameters {
    public final int keySize;
    public final SizedVariant variant;

    /**
     * keySize is not validated here; any int, zero included, is kept.
     */
    public SizedParameters(int keySize, SizedVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
