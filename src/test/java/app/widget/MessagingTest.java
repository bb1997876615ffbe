/*
 * Tests holder forms used for messaging. A binary channel decodes with its channel's codec and
 * replies through it. A reply to a config generation removes that generation from the sent queue,
 * and a registration sets the queue's callback. Call arguments are read from maps or JSON objects.
 * A history prepends entries and hands the list to a receiver.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import channel.NamedChannel;
import config.GenerationQueue;
import dispatch.PendingReply;
import engine.Registry;
import history.HistoryEntry;
import messaging.ValueCodec;
import settings.ConfigEntry;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * A UTF-8 text codec; decode reads the buffer from its position to its limit.
     */
    static final ValueCodec TEXT = new ValueCodec() {
        @Override
        public ByteBuffer encode(Object message) {
            return ByteBuffer.wrap(((String) message).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public Object decode(ByteBuffer message) {
            return StandardCharsets.UTF_8.decode(message).toString();
        }
    };

    @Test
    public void binaryChannelAnswersWithTheChannelsCodec() {
        NamedChannel channel = new NamedChannel("echo", TEXT);
        List<ByteBuffer> replies = new ArrayList<>();
        // Collects each encoded reply in arrival order, null ones included.
        PendingReply reply = replies::add;

        // The handler answers with a String, which the holder encodes with the channel's codec, so
        // decoding the reply gives "re: hi".
        new MultiTypeHolder(channel, (message, answer) -> answer.onMessage("re: " + message))
                .handleMessage(TEXT.encode("hi"), reply);
        assertEquals("re: hi", TEXT.decode(replies.get(0)));

        // A handler that throws still causes exactly one reply to be sent, and that reply is null.
        new MultiTypeHolder(channel, (message, answer) -> {
            throw new IllegalStateException("broken handler");
        }).handleMessage(TEXT.encode("hi"), reply);
        assertEquals(2, replies.size());
        assertNull(replies.get(1));
    }

    @Test
    public void answeredGenerationLeavesTheQueue() {
        GenerationQueue queue = new GenerationQueue();
        ConfigEntry first = new ConfigEntry(1);
        ConfigEntry second = new ConfigEntry(2);
        queue.sent.add(first);
        queue.sent.add(second);

        // Answering the first generation removes it from the queue, leaves the second, and logs
        // one message under SettingsChannel.
        new MultiTypeHolder(first, 17, queue).onMessage(null);
        assertEquals(List.of(second), new ArrayList<>(queue.sent));
        assertEquals(1, ShadowLog.getLogsForTag("SettingsChannel").size());

        // Answering the last queued generation adds no SettingsChannel log, so the count stays at
        // 1.
        new MultiTypeHolder(second, 17, queue).onMessage(null);
        assertTrue(queue.sent.isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("SettingsChannel").size());

        MultiTypeHolder holder = new MultiTypeHolder(new Registry(), queue);
        // Building this holder with a queue stores the holder as the queue's callback target under
        // kind 8.
        assertEquals(8, queue.callback.kind);
        assertSame(holder, queue.callback.target);
    }

    @Test
    public void callArgumentsReadMapsAndJsonObjects() throws Exception {
        // getValue reads from a Map or a JSONObject argument; a null argument gives null, and any
        // other type throws ClassCastException.
        assertEquals(1, new MultiTypeHolder("call", 0, Map.of("a", 1)).getValue("a"));
        assertEquals(2, new MultiTypeHolder("call", 0, new JSONObject().put("b", 2)).getValue("b"));
        assertNull(new MultiTypeHolder("call", 0, null).getValue("a"));
        assertThrows(ClassCastException.class, () -> new MultiTypeHolder("call", 0, "text").getValue("a"));
    }

    @Test
    public void historyPutsTheNewestFirstAndHandsOnTheList() {
        List<Object> received = new ArrayList<>();
        ArrayList<HistoryEntry> history = new ArrayList<>();
        // The cast selects the Receiver overload for the method reference.
        MultiTypeHolder holder = new MultiTypeHolder(history, 0, (messaging.Receiver) received::add);
        HistoryEntry older = new HistoryEntry();
        HistoryEntry newer = new HistoryEntry();
        // Each call puts the entry at index 0 and notifies the receiver, so newer ends up ahead of
        // older.
        holder.prependAndNotify(older);
        holder.prependAndNotify(newer);
        assertEquals(List.of(newer, older), history);
        // The receiver gets the same list object that is being changed, not a copy.
        assertSame(history, received.get(1));
    }
}
