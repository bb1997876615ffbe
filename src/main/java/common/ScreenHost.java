package common;

import android.content.Context;

/** What hosts the screens: it gives them their context. */
public final class ScreenHost {
    public final Context context;

    /**
     * Screens read context from here; it is kept as given and not checked.
     */
    public ScreenHost(Context context) {
        this.context = context;
    }
}
