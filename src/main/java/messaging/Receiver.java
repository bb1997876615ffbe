package messaging;

/** Receives a message. */
public interface Receiver {
    /**
     * message may be null; the config generation reply passes null.
     */
    void onMessage(Object message);
}
