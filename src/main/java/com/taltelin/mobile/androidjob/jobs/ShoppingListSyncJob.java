package com.taltelin.mobile.androidjob.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceResult;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;

/**
 * A background job that enqueues a sync of the active shopping lists,
 * either immediately or as a pending sync scheduled about 90 seconds out.
 */
public class ShoppingListSyncJob extends Job implements TaltelinContextProvider {
    public static final String TAG = "shopping_list_sync_job";

    public static void registerListSyncReceiver(
            Context context,
            BroadcastReceiver broadcastReceiver) {
        ServiceResult.registerServiceResultReceiver(context, broadcastReceiver);
    }

    public static void unregisterListSyncReceiver(
            Context context,
            BroadcastReceiver broadcastReceiver) {
        ServiceResult.unregisterServiceResultReceiver(context, broadcastReceiver);
    }

    /**
     * Bypasses the job scheduler and enqueues the work directly, with no network requirement.
     */
    public static void startListSync(TaltelinContext taltelinContext) {
        Log.i(TAG, "Starting a force sync for all Shopping Lists");
        final Context applicationContext = taltelinContext.getApplicationContext();
        ShoppingListSyncService.enqueueWork(applicationContext, ShoppingListSyncService.buildSyncActiveShoppingListIntent(applicationContext));
    }

    /**
     * With update-current, a new call replaces any pending list sync, so rapid edits collapse into
     * one sync 85 to 95 seconds after the last call.
     */
    public static void schedulePendingListSync() {
        Log.i(TAG, "Scheduling a 90 second shopping list sync");
        new JobRequest.Builder(TAG)
                .setExecutionWindow(85_000, 95_000)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    /**
     * Removes pending list-sync requests by tag.
     */
    public static void CancelScheduledSyncTasks() {
        JobManager.instance().cancelAllForTag(TAG);
    }

    @Override
    @NonNull
    protected Result onRunJob(Params params) {
        Log.i(TAG, "Periodic shopping list sync is starting.");
        final Context applicationContext = getTaltelinContext().getApplicationContext();
        // Same work as startListSync; the job only decides when it happens.
        ShoppingListSyncService.enqueueWork(applicationContext, ShoppingListSyncService.buildSyncActiveShoppingListIntent(applicationContext));
        return Result.SUCCESS;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
