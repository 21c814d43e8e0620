package com.taltelin.mobile.analyticsmanager.usageanalytics.db;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsSyncJob;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Watches the stored usage analytics events and schedules the sync job when they change.
 */
public class UsageAnalyticsContentObserver extends ContentObserver {

    private final TaltelinContext taltelinContext;

    /**
     * @param handler the handler to run onChange on, or null for any thread
     * @param taltelinContext the context the sync job is scheduled with
     */
    public UsageAnalyticsContentObserver(Handler handler, TaltelinContext taltelinContext) {
        super(handler);
        this.taltelinContext = taltelinContext;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // scheduleJob keeps at most one sync pending
        AnalyticsSyncJob.scheduleJob(taltelinContext);
    }
}
