package common;

import app.widget.MultiTypeHolder;

/** Manages the screens of one level; parent is the screen that holds this level, null at the top. */
public final class ScreenManager {
    public final ScreenHost host;
    public final Screen parent;
    public final MultiTypeHolder lifecycleDispatcher;

    public ScreenManager(ScreenHost host, Screen parent) {
        this.host = host;
        this.parent = parent;
        // Built last, so host and parent are already set when this manager is handed over.
        this.lifecycleDispatcher = new MultiTypeHolder(this);
    }
}
