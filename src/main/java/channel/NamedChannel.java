package channel;

import messaging.ValueCodec;

/** A message channel: its name and the codec of its messages. */
public final class NamedChannel {
    public final String name;
    public final ValueCodec codec;

    /**
     * Both arguments are kept as given; neither is checked for null.
     */
    public NamedChannel(String name, ValueCodec codec) {
        this.name = name;
        this.codec = codec;
    }
}
