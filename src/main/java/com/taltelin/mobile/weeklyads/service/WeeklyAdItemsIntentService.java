/*
 * Runs weekly ad item refreshes off the main thread. A caller builds an intent with
 * newWeeklyAdItemsIntentService and starts the service; onHandleIntent then handles one intent at
 * a time, unpacks the same extras and hands them to the injected WeeklyAdsFetcher together with
 * the application's TaltelinContext. DaggerIntentService injects the fetcher when the service is
 * created, before any intent is handled. Failures are logged and go no further.
 */
package com.taltelin.mobile.weeklyads.service;

import android.content.Context;
import android.content.Intent;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Refreshes the items of one weekly ad in the background: fetches them from the web service when
 * the stored ones are out of date (or always, when asked to) and stores them.
 */
public class WeeklyAdItemsIntentService extends DaggerIntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "WeeklyAdItemsIntentService";

    /**
     * The intent builder writes extras under these keys and onHandleIntent reads them back; a key
     * changed in one place only would leave that value at its default.
     */
    static final String EXTRA_DIVISION = "division";
    static final String EXTRA_STORE_NUMBER = "storeNumber";
    static final String EXTRA_DEVICE_ID = "deviceId";
    static final String EXTRA_WEEKLY_AD_ID = "weeklyAdId";
    static final String EXTRA_START_AT = "startAt";
    static final String EXTRA_ACCESS_TOKEN = "accessToken";
    static final String EXTRA_SORT_STRATEGY = "sortStrategy";
    static final String EXTRA_REFRESH_NOW = "refreshNow";

    /**
     * The name must match the qualifier on the WeeklyAdsFetcher binding, or the component will not
     * build.
     */
    @Inject
    @Named("weeklyAdsFetcher")
    WeeklyAdsFetcher weeklyAdsFetcher;

    public WeeklyAdItemsIntentService() {
        super(LOG_TAG);
    }

    /**
     * @return the intent that refreshes the items of a weekly ad of a store
     */
    public static Intent newWeeklyAdItemsIntentService(Context context, String division, String storeNumber,
            String deviceId, long weeklyAdId, long startAt, String accessToken, SortStrategy sortStrategy,
            boolean refreshNow) {
        Intent intent = new Intent(context, WeeklyAdItemsIntentService.class);
        intent.putExtra(EXTRA_DIVISION, division);
        intent.putExtra(EXTRA_STORE_NUMBER, storeNumber);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_WEEKLY_AD_ID, weeklyAdId);
        intent.putExtra(EXTRA_START_AT, startAt);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        // SortStrategy extends Parcelable, which lets it travel in the intent; onHandleIntent
        // casts it back.
        intent.putExtra(EXTRA_SORT_STRATEGY, sortStrategy);
        intent.putExtra(EXTRA_REFRESH_NOW, refreshNow);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // Missing extras come through as null strings, as 0 for the weekly ad id and the start
            // time, and as false for refreshNow.
            weeklyAdsFetcher.fetchAndRefreshItems(getTaltelinContext(),
                    intent.getStringExtra(EXTRA_DIVISION),
                    intent.getStringExtra(EXTRA_STORE_NUMBER),
                    intent.getStringExtra(EXTRA_DEVICE_ID),
                    intent.getLongExtra(EXTRA_WEEKLY_AD_ID, 0),
                    intent.getLongExtra(EXTRA_START_AT, 0),
                    intent.getStringExtra(EXTRA_ACCESS_TOKEN),
                    (SortStrategy) intent.getParcelableExtra(EXTRA_SORT_STRATEGY),
                    intent.getBooleanExtra(EXTRA_REFRESH_NOW, false));
        } catch (Exception e) {
            // The catch also covers getTaltelinContext, which runs inside the try; a failed
            // refresh ends here with only a log entry.
            Log.e(LOG_TAG, "Could not refresh the weekly ad items", e);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The application class must implement TaltelinContextProvider; otherwise the cast throws
        // ClassCastException.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }

    /**
     * Posted when a refresh of weekly ad items starts (Working) and when it ends (Finish).
     */
    public static class WeeklyAdItemsIntentServiceEvent extends ServiceEvent {

        /**
         * Where the refresh stands.
         */
        public enum Status {
            Working,
            Finish
        }

        private final Status status;

        /**
         * The response type is always Success; only the status tells Working from Finish.
         */
        public WeeklyAdItemsIntentServiceEvent(Status status) {
            super(ServiceResponseType.Success);
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }
}
