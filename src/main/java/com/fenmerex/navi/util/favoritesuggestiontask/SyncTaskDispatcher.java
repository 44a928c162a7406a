package com.fenmerex.navi.util.favoritesuggestiontask;

import java.util.concurrent.BlockingQueue;

/**
 * The thread that takes SyncTaskManager's tasks one after another and runs them, until quit.
 * A task that throws ends only that task.
 */
public class SyncTaskDispatcher extends Thread {
    private final BlockingQueue<Task> mQueue;
    private volatile boolean mQuit = false;

    public SyncTaskDispatcher(BlockingQueue<Task> queue) {
        super("SyncTaskDispatcher");
        mQueue = queue;
        setDaemon(true);
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!mQuit) {
            Task task;
            try {
                task = mQueue.take();
            } catch (InterruptedException e) {
                continue;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
