package com.taltelin.mobile.service;

/**
 * A thread that does one piece of an {@link AbstractAppService}'s work and tells the service when
 * it is done, so the service can stop once all its workers have finished.
 */
public abstract class WorkerThread extends Thread {

    /** The service that started this worker. */
    protected final AbstractAppService service;

    /**
     * @param service the service that starts this worker
     */
    public WorkerThread(final AbstractAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            doWork();
        } finally {
            service.threadComplete(this);
        }
    }

    /**
     * The work of this thread.
     */
    protected abstract void doWork();
}
