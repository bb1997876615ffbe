/*
 * Uses two pieces as a caller would and prints the results. A channel holder is built from a named
 * channel with a UTF-8 codec and a handler that greets the message, and a CustomLayoutParams is
 * built from a size. Sending "world" prints "channel replied: Hello, world!", and the params print
 * width 120, height 48 and gravity 0.
 */
package example;

import app.widget.CustomLayoutParams;
import app.widget.MultiTypeHolder;
import channel.NamedChannel;
import messaging.ValueCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Uses the library as a caller would and prints what came back: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        ValueCodec text = new ValueCodec() {
            @Override
            public ByteBuffer encode(Object message) {
                return ByteBuffer.wrap(((String) message).getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public Object decode(ByteBuffer message) {
                return StandardCharsets.UTF_8.decode(message).toString();
            }
        };
        // The handler gets the decoded text and answers with a String, which the holder encodes
        // with the channel's codec.
        MultiTypeHolder channel = new MultiTypeHolder(new NamedChannel("greeting", text),
                (message, reply) -> reply.onMessage("Hello, " + message + "!"));
        // The reply lambda receives the encoded reply, and decode turns it back into text.
        channel.handleMessage(text.encode("world"),
                reply -> System.out.println("channel replied: " + text.decode(reply)));

        CustomLayoutParams params = new CustomLayoutParams(120, 48);
        System.out.println("layout params: width=" + params.width + " height=" + params.height
                + " gravity=" + params.gravity);
    }
}
