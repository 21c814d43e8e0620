package com.taltelin.mobile.service;

/**
 * The thread that work results are handed back on once a background task has finished, usually
 * the UI thread. Interactors run their work on an executor and post the outcome through this.
 */
public interface PostExecutionThread {

    /**
     * Runs the given runnable on the post execution thread.
     *
     * @param runnable the work to run there
     */
    void post(Runnable runnable);
}
