/*
 * Checks a registry form of the holder. Constructors are keyed by their key class and primitive
 * class pair, and wrappers by input class. Registering the same object again is accepted, while a
 * different object under a taken key throws GeneralSecurityException. A registry built from a
 * snapshot sees the snapshot's entries but leaves its maps unchanged.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import registry.ConstructorEntry;
import registry.ConstructorIndex;
import registry.RegistrySnapshot;
import wrappers.WrapperEntry;

import java.security.GeneralSecurityException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {
    @Test
    public void constructorsRegisterOncePerPair() throws Exception {
        // Code 13 makes an empty registry whose primary map holds constructors and whose secondary
        // map holds wrappers.
        MultiTypeHolder registry = new MultiTypeHolder(13, null);
        ConstructorEntry entry = new ConstructorEntry(String.class, Integer.class);
        registry.registerConstructor(entry);
        // Registering the very same entry again is accepted without error.
        registry.registerConstructor(entry);
        // A new entry for a pair that is already taken is refused, even though its classes equal
        // the stored entry's.
        assertThrows(GeneralSecurityException.class,
                () -> registry.registerConstructor(new ConstructorEntry(String.class, Integer.class)));
        // The same key class with another primitive class is a separate pair, which makes two
        // entries.
        registry.registerConstructor(new ConstructorEntry(String.class, Long.class));

        Map constructors = (Map) registry.primary;
        assertEquals(2, constructors.size());
        // A fresh ConstructorIndex finds the entry because index equality compares only the two
        // classes.
        assertSame(entry, constructors.get(new ConstructorIndex(String.class, Integer.class)));
    }

    @Test
    public void wrappersRegisterOncePerInputClass() throws Exception {
        MultiTypeHolder registry = new MultiTypeHolder(13, null);
        WrapperEntry wrapper = () -> String.class;
        registry.registerWrapper(wrapper);
        registry.registerWrapper(wrapper);
        assertThrows(GeneralSecurityException.class, () -> registry.registerWrapper(() -> String.class));
        // A null wrapper throws NullPointerException, not GeneralSecurityException.
        assertThrows(NullPointerException.class, () -> registry.registerWrapper(null));
        assertSame(wrapper, ((Map) registry.secondary).get(String.class));
    }

    @Test
    public void registrationsLeaveTheSnapshotAsItWas() throws Exception {
        RegistrySnapshot snapshot = new RegistrySnapshot();
        ConstructorEntry entry = new ConstructorEntry(String.class, Integer.class);
        snapshot.constructors.put(new ConstructorIndex(String.class, Integer.class), entry);

        MultiTypeHolder registry = new MultiTypeHolder(snapshot);
        // The snapshot's existing pair already blocks a new entry for it.
        assertThrows(GeneralSecurityException.class,
                () -> registry.registerConstructor(new ConstructorEntry(String.class, Integer.class)));
        registry.registerConstructor(new ConstructorEntry(String.class, Long.class));
        registry.registerWrapper(() -> String.class);

        // The snapshot keeps its one constructor and no wrappers, so registrations land in the
        // registry's own maps and not the snapshot's.
        assertEquals(1, snapshot.constructors.size());
        assertTrue(snapshot.wrappers.isEmpty());
    }
}
