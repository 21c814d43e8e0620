package com.taltelin.mobile.androidjob;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.taltelin.mobile.androidjob.jobs.ArriveStartTripJob;
import com.taltelin.mobile.androidjob.jobs.CartSyncJob;
import com.taltelin.mobile.androidjob.jobs.ShoppingListSyncJob;

public class TaltelinJobCreator implements JobCreator {
    @Nullable
    @Override
    public Job create(@NonNull String tag) {

        // Arrive jobs are tagged "ArriveStartTripJobTag-<trackToken>", so a substring match is
        // needed; an exact switch case would never match them.
        if (tag.contains(ArriveStartTripJob.TAG)) {
            return new ArriveStartTripJob();
        }
        switch (tag) {
            case ShoppingListSyncJob.TAG:
                return new ShoppingListSyncJob();
            case CartSyncJob.PENDING_CART_SYNC_JOB:
            case CartSyncJob.IMMEDIATE_CART_SYNC_JOB:
                return new CartSyncJob();
            // Returning null tells the job library this creator does not handle the tag.
            default:
                return null;
        }
    }
}
