/*
 * Checks two holder forms over the Android key store, with an AndroidKeyStore provider installed
 * before each test. Code 11 yields a loaded store of type AndroidKeyStore. A (String, 5, null)
 * holder's toString reports whether the store holds an entry under its alias.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import devicekeystore.AndroidKeyStoreStandIn;

import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest {
    @Before
    public void installPlatformKeyStore() {
        // Runs before every test so that KeyStore.getInstance("AndroidKeyStore") finds a provider.
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void keyStoreHolderLoadsTheAndroidKeyStore() throws Exception {
        KeyStore keyStore = (KeyStore) new MultiTypeHolder(11, null).secondary;
        assertEquals("AndroidKeyStore", keyStore.getType());
        // Only a loaded key store answers this.
        assertTrue(keyStore.size() >= 0);
    }

    @Test
    public void masterKeyTextTellsWhetherTheStoreHoldsItsAlias() throws Exception {
        MultiTypeHolder masterKey = new MultiTypeHolder("master", 5, null);
        assertEquals("MasterKey{keyAlias=master, isKeyStoreBacked=false}", masterKey.toString());

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Adding an entry under the alias turns isKeyStoreBacked true for the same holder, so
        // toString checks the store when called.
        keyStore.setKeyEntry("master", new SecretKeySpec(new byte[16], "AES"), null, null);
        try {
            assertEquals("MasterKey{keyAlias=master, isKeyStoreBacked=true}", masterKey.toString());
        } finally {
            // Removes the entry even if the assertion fails, so later tests see a store without
            // it.
            keyStore.deleteEntry("master");
        }
    }
}
