package com.taltelin.mobile.analyticsmanager;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;

import com.evernote.android.job.JobManager;
import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.analyticsmanager.usageanalytics.UserMetaData;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsContentObserver;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsContract;
import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsJobCreator;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsUtils;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.core.application.ApplicationComponent;
import com.taltelin.mobile.core.application.BuildInfoComponent;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;
import com.taltelin.mobile.usageanalytics.AnalyticManager;
import com.taltelin.mobile.usageanalytics.LegacyEvent;
import com.taltelin.mobile.usageanalytics.ScenarioEvent;
import com.taltelin.mobile.usageanalytics.android.TaltelinMobileAnalyticPublisher;
import com.taltelin.mobile.usageanalytics.android.TaltelinMobileAnalyticPublisherBuilder;
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue;
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueueBuilder;
import com.taltelin.mobile.util.app.ApplicationEnvironment;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Forms requests to the Adobe client and tracks periodic states for tracking.
 */
public class AnalyticsManager implements ApplicationComponent, TaltelinContextProvider {

    // counts constructed instances; only the initializing constructor enforces a single instance
      private static int instances = 0;

    private TaltelinContext mTaltelinContext;

    // cached result of isThisDeviceSmall
    private static Boolean isSmall;

    // For User Meta Data
    private UserMetaData userMetaData;

    // surfaces the exception raised while initializing the analytic manager
    @SuppressWarnings("squid:S1444")
    public Exception analyticsInitException;

    // To form next generation Analytic packets
    private AnalyticManager taltelinAnalyticManager;

    private ApplicationEnvironmentComponent applicationEnvironmentComponent;

    private ConfigurationClient configClient;

    private AnalyticsJobCreator analyticsJobCreator;

    /**
     * Constructs an uninitialized instance of {@link AnalyticsManager}.
     */
    public AnalyticsManager() {
        instances += 1;
    }

    /**
     *
     * @param context           The current app context
     * @param applicationEnvironmentComponent
     * @param analyticsJobCreator
     */
    public AnalyticsManager(TaltelinContext context,
                            ApplicationEnvironmentComponent applicationEnvironmentComponent,
                            ConfigurationClient configClient,
                            AnalyticsJobCreator analyticsJobCreator) {
        instances += 1;

        // Only this constructor checks the count. The no-argument constructor also raises it, so
        // calling that first makes this one throw.
        if (instances > 1) {
            throw new RuntimeException("Only one instance of AnalyticsManager should ever exist.");
        }

        this.applicationEnvironmentComponent = applicationEnvironmentComponent;
        this.configClient = configClient;
        this.analyticsJobCreator = analyticsJobCreator;
        // Fields must be set before onCreate, which reads applicationEnvironmentComponent,
        // configClient and analyticsJobCreator.
        onCreate(context);
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Arrays.asList(
            ApplicationEnvironmentComponent.class,
            BuildInfoComponent.class,
            ConfigurationClient.class);
    }

    @Override
    public void onCreate(TaltelinContext taltelinContext) {
        mTaltelinContext = taltelinContext;
        userMetaData = new UserMetaData();

        // The job creator and content observer are registered before the publisher is built, so
        // they are in place even if that setup throws below.
        if (analyticsJobCreator != null) {
            JobManager.create(getApplicationContext()).addJobCreator(analyticsJobCreator);
        }
        registerContentObserver(getApplicationContext());

        ApplicationEnvironment applicationEnvironment;
        // If no component was injected, it is looked up from the context.
        if (applicationEnvironmentComponent != null) {
            applicationEnvironment = applicationEnvironmentComponent.getCurrentApplicationEnvironment();
        } else {
            applicationEnvironment =
                taltelinContext.getComponent(ApplicationEnvironmentComponent.class).getCurrentApplicationEnvironment();
        }

        // Only scheme, host and port are used, so the base URL has no path.
        String mUrl = new HttpUrl.Builder()
            .scheme(applicationEnvironment.getProtocol())
            .host(applicationEnvironment.getWebServiceHost())
            .port(applicationEnvironment.getPort())
            .build()
            .toString();

        FeatureSet.FeatureToggle featureToggle =
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_TALTELIN_SERVER_ANALYTICS_ADOBE_TRACE_LOGGING;

        // If no ConfigurationClient was injected, the static lookup against the context is used
        // instead.
        boolean adobeTraceLoggingEnabled = configClient != null
            ? configClient.isFeatureToggleEnabled(featureToggle)
            : ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(), featureToggle);

        // This is reset on every onCreate, so it holds only the failure of the latest
        // initialization.
        analyticsInitException = null;
        try {
            TaltelinMobileAnalyticQueue queue =
                new TaltelinMobileAnalyticQueueBuilder().buildFileQueue(getTaltelinContext().getApplicationContext());

            TaltelinMobileAnalyticPublisherBuilder builder =
                new TaltelinMobileAnalyticPublisherBuilder(getTaltelinContext().getApplicationContext(),
                    mUrl,
                    getTaltelinContext().getVersion().getUserAgentVersion());

            builder.setOkHttpClientBuilder(new OkHttpClient.Builder())
                .setQueue(queue)
                .setBatchSizeLimit(1)
                .setAdobeTraceLoggingEnabled(adobeTraceLoggingEnabled);

            taltelinAnalyticManager = new AnalyticManager(Arrays.asList(new TaltelinMobileAnalyticPublisher[]{builder.build()}));
            taltelinAnalyticManager.initialize();
        } catch (Exception ex) {
            // On failure the manager is left null, and sendAnalyticEvent then drops events without
            // error.
            taltelinAnalyticManager = null;
            analyticsInitException = ex;
        }
    }

    @Override
    public void onLoad(TaltelinContext taltelinContext) {
        // No op
    }

    public UserMetaData getUserMetaData() {
        return userMetaData;
    }

    public void sendUsageAnalytics(UsageAnalyticsBannerEvent bannerEvent) {
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.USAGE_ANALYTICS)) {
            HashMap<String, Object> metadata =
                    getMetadata(bannerEvent.getData());
            metadata.putAll(getCurrentDeviceMetaData());
            // Metadata keys and values are lowercased before they are sent.
            bannerEvent.getData().put("metadata", UsageAnalyticsUtils.convertToLowercase(metadata));

            // This must run after the "metadata" entry is filled, because it moves that entry to
            // "metaData".
            modifyMetaDataKey(bannerEvent);

            Intent intent = AnalyticsManagerService.buildUsageAnalyticsIntent(
                    getApplicationContext(),
                    bannerEvent);
            AnalyticsManagerService.enqueueWork(getApplicationContext(), intent);
        }
    }

    /**
     * Sends analytics for the future scenario events
     *
     * @param scenario - The scenario metadata.
     */
    public void sendScenarioAnalytics(Scenario scenario) {
        // Unlike the banner paths, this path checks no bootstrap feature flag.
        Map<String, Object> metadata = userMetaData.getMetaData(mTaltelinContext);
        metadata.putAll(getCurrentDeviceMetaData());

        ScenarioEvent scenarioEvent = new ScenarioEvent(scenario.getParameters(), metadata);

        Intent intent = AnalyticsManagerService.buildServerAnalyticsIntent(getApplicationContext(), scenarioEvent);
        AnalyticsManagerService.enqueueWork(getApplicationContext(), intent);
    }

    @SuppressWarnings("unchecked")
    public void sendServerAnalytics(UsageAnalyticsBannerEvent bannerEvent) {
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.USAGE_ANALYTICS)) {
            if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                    BootstrapFeatureWrapper.BootstrapFeature.SERVER_ANALYTICS)) {
                // With SERVER_ANALYTICS off but USAGE_ANALYTICS on, the else branch sends the
                // event through the usage-analytics path instead.
                Map<String, Object> contextData = bannerEvent.getContextData();
                String eventCategory = (String) contextData.get("eventCategory");

                // A missing category becomes an empty string. The name, component and usage
                // context stay null if they are absent.
                eventCategory = eventCategory == null ? "" : eventCategory;

                String eventName = (String) bannerEvent.getData().get("name");
                String componentName = (String) bannerEvent.getData().get("componentName");
                String usageContext = (String) bannerEvent.getData().get("usageContext");

                Map<String, Object> metadata = getMetadata(bannerEvent.getData());
                metadata.putAll(getCurrentDeviceMetaData());
                userMetaData.addUserPIDContextData(mTaltelinContext, metadata);
                userMetaData.addUserLastKnownLocationContextData(mTaltelinContext, metadata);

                LegacyEvent analyticEvent = new LegacyEvent(eventCategory,
                                                            eventName,
                                                            componentName,
                                                            usageContext,
                                                            contextData,
                                                            metadata);

                Intent intent = AnalyticsManagerService.buildServerAnalyticsIntent(getApplicationContext(), analyticEvent);
                AnalyticsManagerService.enqueueWork(getApplicationContext(), intent);
            } else {
                sendUsageAnalytics(bannerEvent);
            }
        }
    }

    /**
     * Sends the event to the Taltelin analytics queue.
     *
     * @param event  The Taltelin AnalyticEvent to be sent
     */
    void sendAnalyticEvent(AnalyticEvent event) {
        if (taltelinAnalyticManager == null) {
            return;
        }

        taltelinAnalyticManager.trackAnalyticEvent(event);
    }

    private Map<String, Object> getCurrentDeviceMetaData() {
        BuildInfoComponent buildInfoComponent = getTaltelinContext().getComponent(BuildInfoComponent.class);
        return DeviceMetaData.getMetaData(
                getTaltelinContext(),
                buildInfoComponent,
                WebSettings.getDefaultUserAgent(getTaltelinContext().getApplicationContext()));
    }

    /**
     * Modify the json object to be valid in requests to UA server endpoint.
     *
     * @param event - the current UA event.
     */
    private void modifyMetaDataKey(UsageAnalyticsBannerEvent event) {
        // The key is renamed from "metadata" to "metaData" for the usage analytics endpoint.
        event.addData("metaData", event.getData().remove("metadata"));
    }

    /**
     * Returns the metadata map of the event data, adding an empty one if it is missing.
     *
     * @param data current map of event data.
     * @return metadata object.
     */
    @SuppressWarnings({"unchecked"})
    private HashMap<String, Object> getMetadata(HashMap<String, Object> data) {
        // An existing value under "metadata" must be a HashMap, or the cast throws
        // ClassCastException.
        if (data.containsKey("metadata")) {
            return (HashMap<String, Object>) data.get("metadata");
        }
        HashMap<String, Object> metadata = new HashMap<>();
        data.put("metadata", metadata);
        return metadata;
    }

    /**
     * Determines if the device is a small screen device for tracking.
     *
     * @param context The current application context
     * @return {@code true} if the device is a small screen or it cannot be determined
     */
    public boolean isThisDeviceSmall(Context context) {
        boolean returnIsSmall = true;

        // Once a device is cached as small, the answer stays true. A null context or missing
        // display metrics also returns true, and neither case is cached.
        if (context == null || (isSmall != null && isSmall) || context.getResources().getDisplayMetrics() == null) {
            return returnIsSmall;
        }
        // Width in dp is pixels divided by density. For example, 1080 px at density 3.0 gives 360
        // dp, which counts as small because it is under 600.
        float dpWidth = context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density;

        isSmall = dpWidth < 600f;

        return isSmall;
    }

    public void sendDoubleClick(Floodlight floodlight) {
        Intent intent = AnalyticsManagerService.buildDoubleClickIntent(getApplicationContext(), floodlight);
        // DoubleClick is started directly rather than enqueued as JobIntentService work
        getApplicationContext().startService(intent);
    }

    private void registerContentObserver(Context context) {
        // The second argument, true, makes the observer also fire for descendant URIs under the
        // root.
        context.getContentResolver().registerContentObserver(
                UsageAnalyticsContract.USAGE_ANALYTICS_ROOT_URI,
                true,
                new UsageAnalyticsContentObserver(null, getTaltelinContext()));
    }

    private Context getApplicationContext() {
        return getTaltelinContext().getApplicationContext();
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return mTaltelinContext;
    }
}
