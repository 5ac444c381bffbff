/*
 * Runs submitted jobs on one shared cached thread pool, which reuses idle threads and starts new
 * ones when all are busy.
 */
package com.daltaria.commonlibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pool of background threads for short jobs.
 */
public class ThreadExecutorManager {

    private static volatile ThreadExecutorManager instance;

    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    private ThreadExecutorManager() {
    }

    public static ThreadExecutorManager getInstance() {
        // The second null test under the lock, together with the volatile field, lets racing first
        // calls create only one manager and so one pool.
        if (instance == null) {
            synchronized (ThreadExecutorManager.class) {
                if (instance == null) {
                    instance = new ThreadExecutorManager();
                }
            }
        }
        return instance;
    }

    public void runInThreadPool(Runnable runnable) {
        threadPool.execute(runnable);
    }
}
