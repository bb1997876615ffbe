package keystore;

/** Access to the platform key store. */
public final class KeyStoreAccess {
    /** The key store's lock. */
    public static final Object LOCK = new Object();

    private KeyStoreAccess() {
    }
}
