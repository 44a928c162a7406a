package com.fenmerex.navi.util.favoritesuggestiontask;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A sync task of SyncTaskManager's queue. Tasks are taken in the order they were created; a
 * subclass's run does the work after calling this one.
 */
public class Task implements Runnable, Comparable<Task> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final long sequence = SEQUENCE.incrementAndGet();

    @Override
    public void run() {
    }

    @Override
    public int compareTo(Task other) {
        return Long.compare(sequence, other.sequence);
    }
}
