package com.taltelin.mobile.circular.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.taltelin.mobile.service.AbstractAppService;
import com.taltelin.mobile.service.MessengerWorkerThread;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.WorkerThread;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.log.Log;

/**
 * Provides access to services related to Circulars.
 * 
 */
public class CircularService extends AbstractAppService
{
    /**
     * Service action that refreshes the circulars for a store.
     */
    private static final int REFRESH_CIRCULARS_FOR_STORE = 0;

    /**
     * Service action that refreshes the items for a circular.
     */
    private static final int REFRESH_ITEMS_FOR_CIRCULAR = 1;

    /**
     * Creates a service intent to handle refreshing the circulars for a store.
     * 
     * @param context The calling activity that created this intent.
     * @param store The {@link TaltelinStore} that has the circulars.
     * @param forceRefresh True if the update should be forced.
     * @param callbackHandler The handler that should be notified.
     * @return The service intent.
     */
    public static Intent createRefreshCircularsForStoreIntent(final Context context,
            final TaltelinStore store, final boolean forceRefresh, final Handler callbackHandler)
    {
        // Refresh all of the circulars associated with a store.
        Intent intent = CircularService.createServiceIntent(context,
                REFRESH_CIRCULARS_FOR_STORE);
        // The handler receives the worker's reply; the messenger wrapping it travels inside the
        // intent so the service can answer the caller.
        Messenger messenger = new Messenger(callbackHandler);
        setMessengerOnIntent(intent, messenger);
        // The key must match the one read in getWorkerForAction, which defaults to false when
        // absent.
        intent.putExtra("FORCE_REFRESH", forceRefresh);
        // The store travels as intent extras and is rebuilt by TaltelinStore.readFromIntent on the
        // service side.
        store.persistIntoIntent(intent);
        return intent;
    }

    /**
     * Creates a service intent to handle refreshing items for a circular.
     * 
     * @param context The calling activity that created this intent.
     * @param store The {@link TaltelinStore} that has the circulars.
     * @param circularId The circular id for which items should be retrieved.
     * @param forceRefresh True if the update should be forced.
     * @param callbackHandler The handler that should be notified.
     * @return The service intent.
     */
    public static Intent createRefreshItemsForCircularIntent(final Context context,
            final TaltelinStore store, final String circularId, final boolean forceRefresh,
            final Handler callbackHandler)
    {
        // Built like the store refresh intent, plus a circular ID that may be null so the worker
        // picks the store's first circular.
        Intent intent = CircularService.createServiceIntent(context,
                REFRESH_ITEMS_FOR_CIRCULAR);
        Messenger messenger = new Messenger(callbackHandler);
        setMessengerOnIntent(intent, messenger);
        intent.putExtra("FORCE_REFRESH", forceRefresh);
        store.persistIntoIntent(intent);
        // The key is shared with RefreshCircularItemsThread so both sides read and write the same
        // extra.
        intent.putExtra(RefreshCircularItemsThread.CIRCULAR_ID, circularId);
        return intent;
    }

    /**
     * Creates a service intent.
     * 
     * @param context The calling activity that created this intent.
     * @param action The service intent action.
     * @return The service intent.
     */
    private static Intent createServiceIntent(final Context context,
            final int action)
    {
        // The action code is one of the constants above; getWorkerForAction dispatches on it.
        return createServiceIntent(context, CircularService.class, action);
    }

    @Override
    protected final String getBroadcastAction()
    {
        // Action string used when this service broadcasts notifications.
        return "com.taltelin.mobile.CircularService.NOTIFICATION";
    }

    @Override
    protected final WorkerThread getWorkerForAction(final int action, final Intent intent)
    {
        // Stays null for an unknown action, so the caller receives no worker in that case.
        MessengerWorkerThread thread = null;
        switch (action)
        {
            case REFRESH_CIRCULARS_FOR_STORE:
                Log.v(CircularService.class.getSimpleName(), "Refreshing circulars for store...");
                // The messenger and store are read from the same extras the create methods wrote.
                Messenger m = getMessenger(intent);
                TaltelinStore store = TaltelinStore.readFromIntent(intent);
                boolean forceRefresh = intent.getBooleanExtra("FORCE_REFRESH", false);

                thread = new RefreshCircularsThread(this, m, store, forceRefresh);
                break;
            case REFRESH_ITEMS_FOR_CIRCULAR:
                Log.v(CircularService.class.getSimpleName(), "Refreshing circular items...");
                // Reuses the variables declared in the first case, since switch cases share one
                // scope.
                m = getMessenger(intent);
                store = TaltelinStore.readFromIntent(intent);
                // A missing extra gives null, which makes the worker fall back to the store's
                // first circular.
                String circularId = intent.getStringExtra(RefreshCircularItemsThread.CIRCULAR_ID);
                forceRefresh = intent.getBooleanExtra("FORCE_REFRESH", false);

                thread = new RefreshCircularItemsThread(this, m, store, circularId, forceRefresh);
                break;
            default:
                // An unknown action posts an error event with type None, because no circular
                // operation applies.
                CircularServiceEvent error = new CircularServiceEvent(
                        ServiceEvent.ServiceResponseType.Error,
                        CircularServiceEvent.CircularServiceType.None);
                error.setError("No action defined.");
                error.post();
                break;
        }

        return thread;
    }
}
