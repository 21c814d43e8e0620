package com.taltelin.mobile.shoppinglist.single_list.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.androidjob.jobs.ShoppingListSyncJob;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.ServiceResult;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.util.app.ApplicationException;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Implementation of ListSyncManager. Registers a receiver through
 * {@link com.taltelin.mobile.androidjob.jobs.ShoppingListSyncJob} and enqueues work on
 * {@link ShoppingListSyncService} in order to coordinate sync events. Listeners are notified
 * of all success/failure events for the received intents.
 */
public class ListSyncManagerImpl implements ListSyncManager {

    /**
     * Held so the receiver can be registered and unregistered against the same application
     * context, never an activity context.
     */
    private final TaltelinContext taltelinContext;
    /**
     * Created once per manager so that connect and disconnect always register and unregister the
     * very same receiver instance.
     */
    private final BroadcastReceiver receiver;
    /**
     * A weak reference, so the manager does not keep the listener alive; null until connect is
     * first called.
     */
    @Nullable
    private WeakReference<SyncListener> listener;

    @Inject
    public ListSyncManagerImpl(@NonNull TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                processSyncReceived(intent);
            }
        };
    }

    @Override
    public void connect(@NonNull SyncListener listener) {
        // Calling connect again replaces the previous listener; only one listener is notified at a
        // time.
        this.listener = new WeakReference<>(listener);
        ShoppingListSyncJob.registerListSyncReceiver(taltelinContext.getApplicationContext(),
            receiver);
    }

    @Override
    public void disconnect() {
        if (listener != null) {
            // Clearing makes later broadcasts skip notification and skip rescheduling, even if one
            // is already in flight.
            listener.clear();
        }
        ShoppingListSyncJob.unregisterListSyncReceiver(taltelinContext.getApplicationContext(),
            receiver);
    }

    /**
     * Enqueues a sync of the active shopping list.
     *
     * @param list The list to sync
     */
    @Override
    public void syncList(@NonNull ShoppingList list) {
        // The list argument is not used; the service is asked to sync the active shopping list.
        Context context = taltelinContext.getApplicationContext();
        ShoppingListSyncService
            .enqueueWork(context, ShoppingListSyncService
                .buildSyncActiveShoppingListIntent(context));
    }

    private void processSyncReceived(@NonNull Intent intent) {
        // Any other action is a programming error, so it fails loudly instead of being ignored.
        if (!"com.taltelin.mobile.shoppinglist.SYNC_COMPLETE".equals(intent.getAction())) {
            throw new IllegalArgumentException(ListSyncManagerImpl.class.getName() +
                " should only receive intents with the action com.taltelin.mobile.shoppinglist.SYNC_COMPLETE");
        }

        // If the extra is missing, result is null and the switch below throws a
        // NullPointerException.
        ServiceResult result = (ServiceResult) intent.getSerializableExtra("com.taltelin.mobile.service.SERVICE_RESULT");

        // Values of ServiceResult other than SUCCESS and FAIL notify nobody but still reach the
        // reschedule step.
        switch (result) {
            case SUCCESS:
                notifyListenerOfSuccess();
                break;
            case FAIL:
                String error = intent.getStringExtra("ERROR");
                // The ERROR string is used as both arguments and may be null if the extra is
                // absent.
                sendExceptionToListener(new ApplicationException(error, error));
                break;
        }

        // Reschedule the pending sync job if the listener has not been disconnected.
        if (listener != null && listener.get() != null) {
            // Only rescheduled while a listener is still alive, so a disconnected screen stops
            // further pending syncs.
            ShoppingListSyncJob.schedulePendingListSync();
        }
    }

    private void sendExceptionToListener(Exception e) {
        if (listener != null && listener.get() != null) {
            listener.get().onSyncFailed(e);
        }
    }

    private void notifyListenerOfSuccess() {
        if (listener != null && listener.get() != null) {
            listener.get().onSyncCompleted();
        }
    }
}
