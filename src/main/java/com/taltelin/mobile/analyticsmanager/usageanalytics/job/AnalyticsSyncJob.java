package com.taltelin.mobile.analyticsmanager.usageanalytics.job;

import android.content.ContentResolver;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.analyticsmanager.api.UsageAnalyticsApi;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.service.EventService;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnalyticsSyncJob extends Job {

    public static final String TAG = "job_analytics_tag";

    /**
     * Rows read and sent per run; also the probe size when checking for leftovers.
     */
    public static final int BATCH_COUNT = 10;
    /**
     * Execution window of 20 to 30 seconds, in milliseconds (20 * 1000 = 20000).
     */
    private static Long SCHEDULE_WINDOW_MIN = 20 * 1000L;
    private static Long SCHEDULE_WINDOW_MAX = 30 * 1000L;
    private UsageAnalyticsApi analyticsApi;
    private EventService eventService;
    private TaltelinContext taltelinContext;

    @Inject
    AnalyticsSyncJob(TaltelinContext taltelinContext, EventService eventService, UsageAnalyticsApi usageAnalyticsApi) {
        this.taltelinContext = taltelinContext;
        this.eventService = eventService;
        this.analyticsApi = usageAnalyticsApi;
    }

    public static void scheduleJob(TaltelinContext taltelinContext) {
        // Scheduling only when no request with this tag exists keeps at most one pending sync.
        if (JobManager.instance().getAllJobRequestsForTag(TAG).isEmpty()) {
            JobRequest.Builder jobRequestBuilder = new JobRequest.Builder(AnalyticsSyncJob.TAG);
            if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PUSH_ECHO_IMMEDIATELY)) {
                // With the toggle on, the job runs at once without the network requirement.
                jobRequestBuilder.startNow();
            } else {
                jobRequestBuilder
                        .setExecutionWindow(SCHEDULE_WINDOW_MIN, SCHEDULE_WINDOW_MAX)
                        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                        .setRequirementsEnforced(true);
            }

            jobRequestBuilder.build().schedule();
        }
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        // Unauthenticated users get FAILURE and no rows are read or sent.
        Result result = Result.FAILURE;

        if (taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
            UsageAnalyticsEventsWrapper wrapper = eventService.getEventsWithLimit(getContentResolver(), BATCH_COUNT);
            List<String> events = wrapper.getEvents();

            result = sendPayload(wrapper);

            // Rows are deleted only after the server accepts them, so a failed send keeps them for
            // the next run.
            if (isJobSuccess(events, result)) {
                eventService.deleteEvents(getContentResolver(), wrapper);
                // Another batch is scheduled only when rows remain after deletion, draining the
                // table ten at a time.
                if (isAnyEventPresent() > 0) {
                    scheduleEvents();
                }
            }

            return result;
        }

        return result;
    }

    protected void scheduleEvents() {
        scheduleJob(taltelinContext);
    }

    protected Result sendPayload(UsageAnalyticsEventsWrapper wrapper) {
        Result result = Result.FAILURE;
        // An empty batch counts as success without a network call; isJobSuccess then skips the
        // delete and reschedule.
        if (wrapper.getEvents().size() > 0) {
            try {
                String payload = wrapper.preparePayload();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload);
                if (analyticsApi.sendClickStreamAnalytics(requestBody).execute().isSuccessful()) {
                    result = Result.SUCCESS;
                }
            } catch (IOException exception) {
                result = Result.FAILURE;
            }

        } else {
            result = Result.SUCCESS;
        }
        return result;
    }

    protected ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Returns the count of up to BATCH_COUNT remaining rows, not a boolean.
     */
    private int isAnyEventPresent() {
        List<String> events = eventService.getEventsWithLimit(getContentResolver(), BATCH_COUNT).getEvents();
        return events.size();
    }

    /**
     * True only for a successful send of at least one event.
     */
    private boolean isJobSuccess(List<String> events, Result result) {
        return result.equals(Result.SUCCESS) && events.size() > 0;
    }
}
