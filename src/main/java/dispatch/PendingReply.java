package dispatch;

import messaging.ReplySink;

/** The encoded reply owed to a message's sender. */
public interface PendingReply extends ReplySink {
}
