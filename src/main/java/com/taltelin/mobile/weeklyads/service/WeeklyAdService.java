/*
 * Refreshes the stored weekly ads of one division and store on a worker thread. onHandleIntent
 * first decides whether to fetch at all, from the force flag or from the age of what is stored
 * (isCacheUpdateNeeded). If a fetch is needed, fetchWeeklyAds calls the web service through the
 * shared Retrofit instance and storeWeeklyAds replaces the stored rows through the content
 * resolver. The reply and the event go out on success and on failure alike, reply first.
 */
package com.taltelin.mobile.weeklyads.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.http.NetworkComponentProvider;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdsUriBuilder;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdSQLSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Refreshes the weekly ads of a store: gets them from the weekly ad service and keeps them in
 * the weeklyAd table, in place of the ones kept before; then tells the caller's handler and
 * posts a {@link WeeklyAdServiceEvent}.
 */
public class WeeklyAdService extends IntentService {

    private static final String LOG_TAG = "WeeklyAdService";

    static final String EXTRA_BANNER = "EXTRA_BANNER";
    static final String EXTRA_DIVISION = "EXTRA_DIVISION";
    static final String EXTRA_STORE = "EXTRA_STORE";
    static final String EXTRA_FORCE_REFRESH = "EXTRA_FORCE_REFRESH";
    static final String EXTRA_MESSENGER = "EXTRA_MESSENGER";

    /**
     * How long stored weekly ads are kept before they are fetched again: one hour from the last
     * refresh of their items.
     */
    static final long CACHE_LENGTH = 60 * 60 * 1000L;

    public WeeklyAdService() {
        super(LOG_TAG);
    }

    /**
     * @return the intent that refreshes the weekly ads of a store; the handler is told when done
     */
    public static Intent createRefreshWeeklyAdsForStoreIntent(Context context, String bannerKey, String division,
            String store, boolean forceRefresh, Handler callbackHandler) {
        Intent intent = new Intent(context, WeeklyAdService.class);
        intent.putExtra(EXTRA_BANNER, bannerKey);
        intent.putExtra(EXTRA_DIVISION, division);
        intent.putExtra(EXTRA_STORE, store);
        intent.putExtra(EXTRA_FORCE_REFRESH, forceRefresh);
        // With no handler the messenger extra is left out, and reply then sends nothing.
        if (callbackHandler != null) {
            intent.putExtra(EXTRA_MESSENGER, new Messenger(callbackHandler));
        }
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String banner = intent.getStringExtra(EXTRA_BANNER);
        String division = intent.getStringExtra(EXTRA_DIVISION);
        String store = intent.getStringExtra(EXTRA_STORE);
        Bundle reply = new Bundle();
        WeeklyAdServiceEvent event;
        try {
            // The force flag is tested first, so a forced refresh skips the database query
            // altogether.
            if (intent.getBooleanExtra(EXTRA_FORCE_REFRESH, false) || isCacheUpdateNeeded(division, store)) {
                // If the fetch throws, storeWeeklyAds never runs, so the ads already stored are
                // kept when the service fails.
                storeWeeklyAds(division, store, fetchWeeklyAds(banner, division, store));
            }
            event = new WeeklyAdServiceEvent(ServiceEvent.ServiceResponseType.Success,
                    WeeklyAdServiceEvent.WeeklyAdServiceType.WeeklyAds);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not refresh the weekly ads", e);
            // String.valueOf turns a null exception message into the text "null" rather than a
            // null value.
            reply.putString(ServiceHandler.KEY_ERROR, String.valueOf(e.getMessage()));
            event = new WeeklyAdServiceEvent(ServiceEvent.ServiceResponseType.Error,
                    WeeklyAdServiceEvent.WeeklyAdServiceType.WeeklyAds);
            event.setError(String.valueOf(e.getMessage()));
        }
        // Reached on both outcomes: on success the bundle sent is empty, and on failure it holds
        // the message under ServiceHandler.KEY_ERROR.
        reply(intent, reply);
        event.post();
    }

    private boolean isCacheUpdateNeeded(String division, String store) {
        // With no rows, or no cursor, newest stays 0 and the difference is the whole current time,
        // so a refresh is needed.
        long newest = 0;
        android.database.Cursor cursor = getContentResolver().query(
                WeeklyAdsUriBuilder.buildWeeklyAdsUri(division, store),
                new String[] {WeeklyAdSQLSchema.COLUMN_LAST_UPDATE}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    newest = Math.max(newest, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // Only the most recent lastUpdate counts. If it was 30 minutes ago, 1,800,000 ms is not
        // over 3,600,000, so nothing is fetched; at 61 minutes it is. Stored ads whose lastUpdate
        // is still 0 always call for a refresh.
        return System.currentTimeMillis() - newest > CACHE_LENGTH;
    }

    private List<WeeklyAd> fetchWeeklyAds(String banner, String division, String store) throws IOException {
        WeeklyAdsApi api = NetworkComponentProvider.INSTANCE.getComponent().retrofit().create(WeeklyAdsApi.class);
        Response<WeeklyAdsResponse> response = api.getWeeklyAdsForStore(banner, division, store).execute();
        // A non-2xx answer becomes an IOException carrying the status code, which onHandleIntent
        // reports as an error.
        if (!response.isSuccessful()) {
            throw new IOException("The weekly ad service answered " + response.code());
        }
        WeeklyAdsResponse body = response.body();
        // An empty body or a missing list yields an empty list, and storeWeeklyAds then deletes
        // every stored ad of the store and inserts none.
        return body == null || body.circularList == null ? new ArrayList<WeeklyAd>() : body.circularList;
    }

    private void storeWeeklyAds(String division, String store, List<WeeklyAd> weeklyAds) {
        ContentResolver resolver = getContentResolver();
        // All ads of the division and store are removed first, so ads the service no longer lists
        // do not remain.
        resolver.delete(WeeklyAdsUriBuilder.buildWeeklyAdsUri(division, store), null, null);
        for (WeeklyAd weeklyAd : weeklyAds) {
            // lastUpdate stays 0: it is when the ad's items were last refreshed (the weekly ads
            // fetcher refreshes them when it is over an hour ago and then sets it)
            ContentValues values = WeeklyAdSQLSchema.convertToContentValues(weeklyAd);
            // The ad is kept under the store it was asked for.
            values.put(WeeklyAdSQLSchema.COLUMN_DIVISION_NUMBER, division);
            values.put(WeeklyAdSQLSchema.COLUMN_STORE_NUMBER, store);
            resolver.insert(WeeklyAdsUriBuilder.buildWeeklyAdsUri(division, store), values);
        }
    }

    private static void reply(Intent intent, Bundle data) {
        Messenger messenger = intent.getParcelableExtra(EXTRA_MESSENGER);
        if (messenger == null) {
            return;
        }
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message message = Message.obtain();
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            // A caller that has gone away costs only a log line; the event is still posted after
            // this returns.
            Log.e(LOG_TAG, "Could not reply to the caller", e);
        }
    }

    /**
     * The weekly ads service of a store.
     */
    interface WeeklyAdsApi {
        /**
         * The leading slash makes Retrofit resolve the path from the base URL's host, dropping any
         * path the base URL has; the three arguments fill the path segments.
         */
        @GET("/mobileweeklyad/circulars/{banner}/{division}/{store}")
        @Headers({"Authorization: No-Authorization", "X-ApplicationAuthorizationToken: Circular"})
        Call<WeeklyAdsResponse> getWeeklyAdsForStore(
                @Path("banner") String banner,
                @Path("division") String division,
                @Path("store") String store);
    }

    /**
     * The body of the weekly ads service.
     */
    static class WeeklyAdsResponse {
        @Expose
        @SerializedName("CircularList")
        List<WeeklyAd> circularList;
    }
}
