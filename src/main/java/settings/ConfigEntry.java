/*
 * Holds one generation number; without equals, instances compare by identity.
 */
package settings;

/** One config generation. */
public final class ConfigEntry {
    public final int generation;

    public ConfigEntry(int generation) {
        this.generation = generation;
    }
}
