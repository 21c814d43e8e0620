package com.taltelin.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * A started service that runs each request on its own {@link WorkerThread}. A request intent
 * carries an action number ({@link #createServiceIntent(Context, Class, int)}) and, when the caller
 * wants a reply, a {@link Messenger} ({@link #setMessengerOnIntent(Intent, Messenger)}). The
 * service stops itself once all its workers have finished.
 */
public abstract class AbstractAppService extends Service implements TaltelinContextProvider {

    private static final String EXTRA_ACTION = "com.taltelin.mobile.service.ACTION";
    private static final String EXTRA_MESSENGER = "com.taltelin.mobile.service.MESSENGER";

    private final Set<Thread> workers = new HashSet<>();

    private int lastStartId;

    /**
     * @return an intent that starts the service with the given action
     */
    protected static Intent createServiceIntent(final Context context,
            final Class<? extends AbstractAppService> serviceClass, final int action) {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_ACTION, action);
        return intent;
    }

    /**
     * Puts the messenger the reply goes to on the intent.
     */
    public static void setMessengerOnIntent(final Intent intent, final Messenger messenger) {
        intent.putExtra(EXTRA_MESSENGER, messenger);
    }

    /**
     * @return the messenger put on the intent, null when none
     */
    protected static Messenger getMessenger(final Intent intent) {
        return intent.getParcelableExtra(EXTRA_MESSENGER);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        WorkerThread worker = null;
        if (intent != null) {
            worker = getWorkerForAction(intent.getIntExtra(EXTRA_ACTION, -1), intent);
        }
        synchronized (workers) {
            lastStartId = startId;
            if (worker != null) {
                workers.add(worker);
            } else if (workers.isEmpty()) {
                stopSelf(startId);
            }
        }
        if (worker != null) {
            worker.start();
        }
        return START_NOT_STICKY;
    }

    /**
     * Called by a worker when it has finished; the service stops once no worker is left.
     *
     * @param worker the finished worker
     */
    public void threadComplete(final Thread worker) {
        synchronized (workers) {
            workers.remove(worker);
            if (workers.isEmpty()) {
                stopSelf(lastStartId);
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    /**
     * @param action the action number of the request
     * @param intent the request
     * @return the worker for the request, null when the action has none
     */
    protected abstract WorkerThread getWorkerForAction(int action, Intent intent);

    /**
     * @return the action of the broadcasts this service sends
     */
    protected abstract String getBroadcastAction();
}
