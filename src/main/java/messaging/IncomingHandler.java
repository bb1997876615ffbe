package messaging;

/** Handles a decoded message and answers through reply. */
public interface IncomingHandler {
    /**
     * The message arrives decoded; whatever is given to reply gets encoded.
     */
    void handle(Object message, Receiver reply);
}
