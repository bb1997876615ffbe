/*
 * A class with no members; its instances differ only by identity.
 */
package history;

public class HistoryEntry {
}
