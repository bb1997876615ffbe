// Stand-in for the Flutter embedding's null check helper (outside code that can't be had here):
// only the one call that MultiTypeHolder makes.
package io.flutter.plugin.editing;

public final class a {
    private a() {
    }

    /** Throws a NullPointerException naming the parameter when value is null. */
    public static void n(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }
}
