/*
 * Process-wide holder that queues sync tasks and hands them to dispatcher threads. Tasks wait in a
 * priority queue ordered by Task's own ordering. MAX_POOL_SIZE of 1 means a single
 * SyncTaskDispatcher takes from that queue, and it starts when the singleton is first built.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * des :队列管理
 */
public class SyncTaskManager {
    //Queue of Tasks.
    private PriorityBlockingQueue<Task> mQueue = new PriorityBlockingQueue<>();
    private AtomicInteger mSequenceGenerator = new AtomicInteger();
    private SyncTaskDispatcher[] mTaskDispatchers;
    private static final int MAX_POOL_SIZE = 1;
    private static volatile SyncTaskManager ourInstance;

    public static SyncTaskManager getInstance() {
        if (null == ourInstance) {
            synchronized (SyncTaskManager.class) {
                if (null == ourInstance) {
                    ourInstance = new SyncTaskManager();
                }
            }
        }
        return ourInstance;
    }

    private SyncTaskManager() {
        mTaskDispatchers = new SyncTaskDispatcher[MAX_POOL_SIZE];
        startTask();
    }


    public void addTask(Task task) {
        mQueue.add(task);
    }


    /**
     * After this, addTask still queues work, but the work is not dispatched until startTask runs
     * again.
     */
    public void cancelAll() {
        stop();
        mQueue.clear();
    }

    public void startTask() {
        // Quits any running dispatchers first, so a repeat call replaces them instead of adding
        // extra threads on the same queue.
        stop();
        for (int i = 0; i < mTaskDispatchers.length; i++) {
            SyncTaskDispatcher syncTaskDispatcher = new SyncTaskDispatcher(mQueue);
            mTaskDispatchers[i] = syncTaskDispatcher;
            syncTaskDispatcher.start();

        }
    }

    public void stop() {
        if (mTaskDispatchers != null) {
            for (int i = 0, count = mTaskDispatchers.length; i < count; i++) {
                if (mTaskDispatchers[i] != null) {
                    mTaskDispatchers[i].quit();
                }
            }
        }
    }
}
