package com.taltelin.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The outcome a sync service broadcasts under {@link #EXTRA_SERVICE_RESULT}.
 */
public enum ServiceResult {
    SUCCESS,
    FAIL;

    /** The extra that carries the result. */
    public static final String EXTRA_SERVICE_RESULT = "com.taltelin.mobile.service.SERVICE_RESULT";

    /** The action of the broadcast sent when a sync has finished. */
    public static final String ACTION_SYNC_COMPLETE = "com.taltelin.mobile.shoppinglist.SYNC_COMPLETE";

    /**
     * Registers the receiver for the sync results, sent through the local broadcast manager.
     */
    public static void registerServiceResultReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter(ACTION_SYNC_COMPLETE));
    }

    /**
     * Unregisters a receiver registered with {@link #registerServiceResultReceiver}.
     */
    public static void unregisterServiceResultReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
