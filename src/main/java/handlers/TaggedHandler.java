package handlers;

/** A handler target tagged with its kind. */
public final class TaggedHandler {
    public final int kind;
    public final Object target;

    /**
     * Both are kept as given; kind is not range checked.
     */
    public TaggedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
