/*
 * When run, passes the reason given at construction to the callback's onTypefaceRequestFailed, so
 * a Handler can deliver a font failure on its own thread.
 */
package tasks;

import app.widget.MultiTypeHolder;
import compat.FontCallback;

/** Hands a font request's failure reason to the callback. */
public final class FailureTask implements Runnable {
    private final FontCallback callback;
    private final int reason;

    public FailureTask(MultiTypeHolder holder, FontCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
