package messaging;

import java.nio.ByteBuffer;

/** Encodes messages to bytes and back; the caller picks one when it makes a channel. */
public interface ValueCodec {
    /**
     * Message types depend on the codec; the test codecs cast to String.
     */
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
