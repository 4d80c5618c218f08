/*
 * Gives the whole process one shared executor. getInstance creates a fixed pool of ten threads on
 * first use, submit hands runnables to that pool, and close shuts it down.
 */
package com.galvivia.sgi.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunnableManager {
    private static final String TAG = RunnableManager.class.getSimpleName();

    private static final int THREADPOOL_SIZE = 10;

    /**
     * The holder class is initialized only on first getInstance, and class initialization runs
     * once, so exactly one pool is created even with concurrent callers.
     */
    private static class SingletonHelper {
        private static final RunnableManager INSTANCE = new RunnableManager();
    }

    public static RunnableManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private ExecutorService executorService;

    private RunnableManager() {
        executorService = Executors.newFixedThreadPool(THREADPOOL_SIZE);
    }

    /**
     * After shutdown the pool refuses new work, so later submit calls throw
     * RejectedExecutionException; the instance is never rebuilt.
     */
    public void close() {
        if (null != executorService) {
            executorService.shutdown();
        }
    }

    public void submit(Runnable runnable) {
        submit(runnable, runnable.toString());
    }

    public void submit(Runnable runnable, String msg) {
        executorService.execute(runnable);
        // execute returns once the job is queued, so this line is logged before the job has
        // necessarily run.
        SGILog.debug(TAG, "Complete executing job: " + msg);
    }
}
