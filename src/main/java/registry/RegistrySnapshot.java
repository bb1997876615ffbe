package registry;

import java.util.HashMap;
import java.util.Map;

/** The registered constructors (by ConstructorIndex) and wrappers (by input class). */
public final class RegistrySnapshot {
    /**
     * A holder built from this snapshot treats its entries as duplicates but leaves these maps
     * unchanged.
     */
    public final Map constructors = new HashMap();
    public final Map wrappers = new HashMap();
}
