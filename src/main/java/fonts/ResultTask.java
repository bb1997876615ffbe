/*
 * Holds a callback and a typeface and, when run, passes that typeface to the callback's
 * onTypefaceRetrieved, so posting it to a Handler delivers the result on that handler's thread.
 */
package fonts;

import android.graphics.Typeface;

import app.widget.MultiTypeHolder;
import compat.FontCallback;

/** Hands a retrieved typeface to the callback. */
public final class ResultTask implements Runnable {
    private final FontCallback callback;
    private final Typeface typeface;

    public ResultTask(MultiTypeHolder holder, FontCallback callback, Typeface typeface, int status) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
