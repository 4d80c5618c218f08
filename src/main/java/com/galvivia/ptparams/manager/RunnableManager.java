/*
 * Runs background jobs on one fixed pool of ten threads, held in a lazily created singleton that
 * is built on the first getInstance call.
 */
package com.galvivia.ptparams.manager;

import com.galvivia.ptparams.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunnableManager {

    private ExecutorService executorService;

    private static final int THREADPOOL_SIZE = 10;

    private static final String TAG = RunnableManager.class.getSimpleName();

    private RunnableManager(){
        executorService = Executors.newFixedThreadPool(THREADPOOL_SIZE);

    }

    private static class SingletonHelper{
        private static final RunnableManager INSTANCE = new RunnableManager();
    }

    public static RunnableManager getInstance(){
        return RunnableManager.SingletonHelper.INSTANCE;
    }

    public void close() {
        if (null != executorService) {
            executorService.shutdown();
        }
    }

    /**
     * execute queues the job and returns without waiting, so the log line follows the hand-off,
     * not the job's end; after close, the pool refuses new jobs.
     */
    public void submit(Runnable job) {
        submit(job, job.toString());
    }

    public void submit(Runnable job, String key){
        executorService.execute(job);
        LogUtil.i(TAG, "Complete executing job: " + key);
    }



}
