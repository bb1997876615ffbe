package messaging;

import dispatch.PendingReply;

import java.nio.ByteBuffer;

/** Handles an encoded message and owes its sender an encoded reply. */
public interface BinaryHandler {
    /**
     * In MultiTypeHolder a handler that throws still answers, with a null buffer.
     */
    void handleMessage(ByteBuffer message, PendingReply reply);
}
