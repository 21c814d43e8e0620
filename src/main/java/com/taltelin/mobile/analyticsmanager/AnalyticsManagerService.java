package com.taltelin.mobile.analyticsmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Visitor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.taltelin.mobile.analytics.AdobeSDKAdapter;
import com.taltelin.mobile.analyticsmanager.doubleclick.DoubleclickApi;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsContract;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsSchema;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;

import dagger.android.AndroidInjection;

import java.io.IOException;

import javax.inject.Inject;

/**
 * A {@link JobIntentService} which delegates the responsibility of delivering Doubleclick
 * pixel, usage analytics and server analytics.
 */
public class AnalyticsManagerService extends JobIntentService {

    private static final String EXTRA_IS_USAGE_ANALYTICS = "is_usage_analytics";
    private static final String EXTRA_IS_DOUBLE_CLICK = "is_double_click";
    private static final String EXTRA_IS_SERVER_ANALYTICS = "is_server_analytics";

    /**
     * JobIntentService requires the same job ID for every enqueueWork call for this service.
     */
    private static final int JOB_ID = 145;

    private static final String EXTRA_DOUBLE_CLICK = "double_click_params";
    private static final String EXTRA_EVENT_KEY = "events";

    @Inject
    DoubleclickApi doubleclickApi;

    public static Intent buildDoubleClickIntent(Context context, Floodlight floodlight) {
        Intent intent = new Intent(context, AnalyticsManagerService.class);
        intent.putExtra(EXTRA_IS_DOUBLE_CLICK, true);
        intent.putExtra(EXTRA_DOUBLE_CLICK, floodlight);
        return intent;
    }

    public static Intent buildUsageAnalyticsIntent(Context context, UsageAnalyticsBannerEvent event) {
        Intent intent = new Intent(context, AnalyticsManagerService.class);
        intent.putExtra(EXTRA_IS_USAGE_ANALYTICS, true);
        intent.putExtra(EXTRA_EVENT_KEY, event.getJSON());
        // The usage event travels as a JSON string, while server events below travel as
        // Serializable objects.
        return intent;
    }

    /**
     * Factory method to construct an {@link Intent} for requesting
     * for that server analytics events be sent.
     *
     * @param context The current Android context
     * @param event The specific event to be sent
     * @return {@link Intent} object containing the extras
     */
    public static Intent buildServerAnalyticsIntent(Context context, AnalyticEvent event) {
        Intent intent = new Intent(context, AnalyticsManagerService.class);
        intent.putExtra(EXTRA_IS_SERVER_ANALYTICS, true);
        intent.putExtra(EXTRA_EVENT_KEY, event);
        return intent;
    }

    /**
     * Convenience methods that encapsulates the enqueue work method on this {@link JobIntentService}
     *
     * @param context The current Android context
     * @param work The intent containing work details
     */
    static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, AnalyticsManagerService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs after super.onCreate, so doubleclickApi is set before any work is
        // handled.
        AndroidInjection.inject(this);

    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The modes are checked in order, so an intent with several flags set is handled only as
        // the first one that matches.
        if (isModeSet(intent, EXTRA_IS_DOUBLE_CLICK)) {
            Floodlight floodlight = intent.getParcelableExtra(EXTRA_DOUBLE_CLICK);
            // Both ad-ID calls make a blocking Play Services lookup, which is acceptable here
            // because onHandleWork runs on a background thread.
            floodlight.setLimitAdvertisementTrackingEnabled(isLimitAdvertisementTrackingEnabled());
            floodlight.setDeviceId(getAdvertisingDeviceId());

            processIntentForDoubleClick(floodlight);
        } else if (isModeSet(intent, EXTRA_IS_USAGE_ANALYTICS)) {
            String events = intent.getStringExtra(EXTRA_EVENT_KEY);
            processIntentForUsageAnalytics(events);
        } else if (isModeSet(intent, EXTRA_IS_SERVER_ANALYTICS)) {
            AnalyticEvent analyticEvent = (AnalyticEvent) intent.getSerializableExtra(EXTRA_EVENT_KEY);
            processIntentForServerAnalytics(analyticEvent);
        }
    }

    /**
     * Convenience method to ensure that a boolean extra was added.
     *
     * @param intent The intent to be examined
     * @param extra The extra to check
     * @return True if the intent has the extra, false otherwise
     */
    private boolean isModeSet(Intent intent, String extra) {
        // A flag that is absent or false both mean that mode is not set.
        return (intent.hasExtra(extra) && intent.getBooleanExtra(extra, false));
    }

    private void processIntentForDoubleClick(Floodlight floodlight) {
        try {
            // The request runs synchronously on the work thread, and any response body is ignored.
            doubleclickApi.sendDoubleClick(floodlight.getFloodlightUrlString()).execute();
        } catch (IOException e) {
            // delivery failures are ignored
        }
    }

    private String getAdvertisingDeviceId() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException |
                 GooglePlayServicesRepairableException | NullPointerException e) {
            e.printStackTrace();
            // If the advertising ID cannot be read, an empty string is sent as the device ID.
            return "";
        }
    }

    private boolean isLimitAdvertisementTrackingEnabled() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext())
                    .isLimitAdTrackingEnabled();
        } catch (IOException | GooglePlayServicesNotAvailableException |
                 GooglePlayServicesRepairableException | NullPointerException e) {
            e.printStackTrace();
            // If the setting cannot be read, limited ad tracking is reported as disabled.
            return false;
        }
    }

    private void processIntentForUsageAnalytics(String events) {
        getContentResolver().insert(
                UsageAnalyticsContract.USAGE_ANALYTICS_ROOT_URI,
                UsageAnalyticsSchema.toContentValues(events));
    }
    /**
     * Logic to forward server-based analytics events to the analytics client to be sent to Taltelin servers
     *
     * @param analyticsEvent  The event to be sent
     */
    private void processIntentForServerAnalytics(AnalyticEvent analyticsEvent) {
        analyticsEvent.getEventMetadata().put("marketingCloudVisitorID", Visitor.getMarketingCloudId());
        analyticsEvent.getEventMetadata().put("adobeTrackingIdentifier", Analytics.getTrackingIdentifier());
        analyticsEvent.getEventMetadata().put("adobeAudienceManagerLocationHint",
            AdobeSDKAdapter.getAdobeAudienceManagerLocationHint(this));
        analyticsEvent.getEventMetadata().put("adobeAudienceManagerBlob",
            AdobeSDKAdapter.getAdobeAudienceManagerBlob(this));
        analyticsEvent.getEventMetadata().put("deviceID", getAdvertisingDeviceId());

        long timeSinceLaunch = AdobeSDKAdapter.getTimeSinceLaunch(this);
        // A value of zero or less is not reported, so the timeSinceLaunch key is left out of the
        // metadata.
        if (timeSinceLaunch > 0) {
            analyticsEvent.getEventMetadata().put("timeSinceLaunch", timeSinceLaunch);
        }

        AnalyticsManager analyticsManager =
            ((TaltelinContextProvider) getApplicationContext())
                .getTaltelinContext()
                .getComponent(AnalyticsManager.class);

        analyticsManager.sendAnalyticEvent(analyticsEvent);
    }
}
