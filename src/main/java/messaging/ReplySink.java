package messaging;

import java.nio.ByteBuffer;

/** Takes an encoded reply. */
public interface ReplySink {
    /**
     * reply may be null when the handler failed.
     */
    void send(ByteBuffer reply);
}
