package com.taltelin.mobile.androidjob.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.service.CartActionIntentService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceResult;

/**
 * A background job that starts a cart sync through CartActionIntentService,
 * either immediately or as a pending sync scheduled about 90 seconds out.
 */
public class CartSyncJob extends Job implements TaltelinContextProvider {
    /**
     * Both tags map to this class in TaltelinJobCreator; only the extras tell the two apart at run
     * time.
     */
    public static final String PENDING_CART_SYNC_JOB = "pending_cart_sync_job";
    public static final String IMMEDIATE_CART_SYNC_JOB = "immediate_cart_sync_job";

    private static final String START_NOW_KEY = "START_NOW_KEY";

    public static void registerCartSyncReceiver(
            Context context,
            BroadcastReceiver broadcastReceiver) {
        ServiceResult.registerServiceResultReceiver(context, broadcastReceiver);
    }

    public static void unregisterCartSyncReceiver(
            Context context,
            BroadcastReceiver broadcastReceiver) {
        ServiceResult.unregisterServiceResultReceiver(context, broadcastReceiver);
    }

    public static void startCartSync() {
        PersistableBundleCompat persistableBundleCompat = new PersistableBundleCompat();
        persistableBundleCompat.putBoolean(START_NOW_KEY, true);
        new JobRequest.Builder(IMMEDIATE_CART_SYNC_JOB)
                .addExtras(persistableBundleCompat)
                .startNow()
                .build()
                .schedule();
    }

    /**
     * Run 85 to 95 seconds out on a connected network. With update-current, each call replaces the
     * pending request, so repeated calls push the sync back instead of piling up.
     */
    public static void schedulePendingCartSync() {
        new JobRequest.Builder(PENDING_CART_SYNC_JOB)
                .setExecutionWindow(85_000, 95_000)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Cancels only pending syncs; an immediate sync already queued is left alone.
     */
    public static void cancelScheduledSyncTasks() {
        JobManager.instance().cancelAllForTag(PENDING_CART_SYNC_JOB);
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        // Pending requests carry no extras, so they read false here; only startCartSync sets true.
        boolean startNow = params.getExtras().getBoolean(START_NOW_KEY, false);
        // Only starts the service and returns SUCCESS, so the job never reports how the sync
        // itself turned out.
        getTaltelinContext().getApplicationContext().startService(
                CartActionIntentService.buildSyncIntent(
                        getTaltelinContext().getApplicationContext(), startNow, BasketType.FULFILLABLE));
        return Result.SUCCESS;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
