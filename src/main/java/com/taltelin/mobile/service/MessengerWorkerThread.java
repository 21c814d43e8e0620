package com.taltelin.mobile.service;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import android.util.Log;

/**
 * A {@link WorkerThread} that answers its caller: the work fills in a {@link Message}, which is
 * then sent to the caller's {@link Messenger} (none is sent when there is no messenger).
 */
public abstract class MessengerWorkerThread extends WorkerThread {

    private static final String LOG_TAG = "MessengerWorkerThread";

    /** Where the reply goes; may be null. */
    protected final Messenger messenger;

    /**
     * @param service the service that starts this worker
     * @param messenger where the reply goes
     */
    public MessengerWorkerThread(final AbstractAppService service, final Messenger messenger) {
        super(service);
        this.messenger = messenger;
    }

    @Override
    protected final void doWork() {
        Message reply = Message.obtain();
        doWork(reply);
        if (messenger != null) {
            try {
                messenger.send(reply);
            } catch (RemoteException e) {
                Log.v(LOG_TAG, "Error sending reply: " + e.getMessage());
            }
        }
    }

    /**
     * The work of this thread; it puts its outcome into the reply's data.
     *
     * @param reply the message sent back to the caller afterwards
     */
    protected abstract void doWork(Message reply);
}
