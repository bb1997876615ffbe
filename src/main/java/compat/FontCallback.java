package compat;

import android.graphics.Typeface;

/** Receives the result of a font request. */
public interface FontCallback {
    void onTypefaceRetrieved(Typeface typeface);

    /**
     * Called instead of onTypefaceRetrieved when the request fails.
     */
    void onTypefaceRequestFailed(int reason);
}
