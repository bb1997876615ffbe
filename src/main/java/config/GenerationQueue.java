package config;

import handlers.TaggedHandler;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The config generations sent and not yet answered. */
public final class GenerationQueue {
    /**
     * Generations are added in send order, so the oldest unanswered one is at the head.
     */
    public final ConcurrentLinkedQueue sent = new ConcurrentLinkedQueue();
    public TaggedHandler callback;
}
