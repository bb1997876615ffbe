package common;

/** A screen placed in a manager. */
public class Screen {
    private final ScreenManager manager;

    /**
     * The manager field is final, so a screen never moves to another manager.
     */
    public Screen(ScreenManager manager) {
        this.manager = manager;
    }

    /** The manager that this screen was placed in. */
    public ScreenManager getParentManager() {
        return manager;
    }
}
