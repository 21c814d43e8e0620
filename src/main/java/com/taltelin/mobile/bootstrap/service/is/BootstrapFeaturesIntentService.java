package com.taltelin.mobile.bootstrap.service.is;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.appshortcuts.util.AppShortcutUtil;
import com.taltelin.mobile.bootstrap.config.BootstrapComponentProvider;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.service.ws.BootstrapAppFeatureWebServiceAdapter;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * BootstrapFeaturesIntentService that handles retrieving the bootstrap features.
 */
public class BootstrapFeaturesIntentService extends IntentService implements TaltelinContextProvider {

    private static final String LOG_TAG = "BootstrapFeaturesIntentService";

    public static final String BOOTSTRAP_HANDLER = "bootstrapHandler";
    public static final String BOOTSTRAP_USE_CACHE = "useCache";

    //result receiver constants
    public static final String RESULT_RECEIVER_DATA = "RESULTS_DATA";
    public static final int RESULT_RECEIVER_SUCCESS = 0;
    public static final int RESULT_RECEIVER_ERROR = 1;

    private static final String EXTRA_RESULTS_RECEIVER = "resultsReceiver";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_DIVISION = "divisionNum";
    private static final String EXTRA_STORE = "storeNum";
    private static final int ACTION_APP_BOOTSTRAP = 0;
    private static final int ACTION_STORE_ONLY = 1;

    @Inject
    public BootstrapAppFeatureWebServiceAdapter bootstrapAppFeatureWebServiceAdapter;

    BootstrapNotifier bootstrapNotifier;

    /**
     * The intent to invoke the service with a bootstrap handler and use cache set to true
     *
     * @param applicationContext The application context
     * @param bootstrapHandler   The bootstrap handler
     */
    public static Intent buildGetBootstrapWithCacheIntent(Context applicationContext, Handler bootstrapHandler) {

        Intent buildGetBootstrapFeaturesIntent = new Intent(applicationContext, BootstrapFeaturesIntentService.class);

        buildGetBootstrapFeaturesIntent.putExtra(BOOTSTRAP_HANDLER, new Messenger(bootstrapHandler));
        buildGetBootstrapFeaturesIntent.putExtra(BOOTSTRAP_USE_CACHE, true);
        buildGetBootstrapFeaturesIntent.putExtra(EXTRA_ACTION, ACTION_APP_BOOTSTRAP);

        return buildGetBootstrapFeaturesIntent;
    }

    /**
     * Gets the intent to invoke the service without using a cache as well as the bootstrap handler
     *
     * @param applicationContext The application context
     * @param bootstrapHandler   The bootstrap handler
     */
    public static Intent buildGetBootstrapNoCacheIntent(Context applicationContext, Handler bootstrapHandler) {

        Intent buildGetBootstrapFeaturesIntent = new Intent(applicationContext, BootstrapFeaturesIntentService.class);

        if (bootstrapHandler != null) {
            buildGetBootstrapFeaturesIntent.putExtra(BOOTSTRAP_HANDLER, new Messenger(bootstrapHandler));
        }
        buildGetBootstrapFeaturesIntent.putExtra(BOOTSTRAP_USE_CACHE, false);
        buildGetBootstrapFeaturesIntent.putExtra(EXTRA_ACTION, ACTION_APP_BOOTSTRAP);

        return buildGetBootstrapFeaturesIntent;
    }

    /**
     * Gets bootstrap data for a specific store, supplying results through sendReceiver with a code and data
     */
    public static Intent buildGetBootstrapForStore(TaltelinContext ctx, ResultReceiver resultReceiver, String divisionNum, String storeNum) {
        Intent i = new Intent(ctx.getApplicationContext(), BootstrapFeaturesIntentService.class);
        i.putExtra(EXTRA_RESULTS_RECEIVER, resultReceiver);
        i.putExtra(BOOTSTRAP_USE_CACHE, false);
        i.putExtra(EXTRA_ACTION, ACTION_STORE_ONLY);
        i.putExtra(EXTRA_STORE, storeNum);
        i.putExtra(EXTRA_DIVISION, divisionNum);
        return i;
    }

    /**
     * Instantiates a new BootstrapFeaturesIntentService.
     */
    public BootstrapFeaturesIntentService() {
        super("BootstrapAppFeatureIntentService");
    }

    @Override
    public void onCreate() {

        super.onCreate();
        BootstrapComponentProvider.INSTANCE.getComponent().inject(this);
        bootstrapNotifier = getTaltelinContext().getComponent(BootstrapNotifier.class);
    }

    public void onHandleIntent(Intent intent, Context context) {

        // Add a new context to the global context applicable for this intent.
        attachBaseContext(context);

        // Carry on with the processing.
        onHandleIntent(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        // Intents without an action extra default to the full app bootstrap path.
        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_APP_BOOTSTRAP);
        // The store-only path reports through the ResultReceiver extra, not the Messenger, and
        // never touches the cache.
        if (action == ACTION_STORE_ONLY) {
            //then just get the store
            String divisionNum = intent.getStringExtra(EXTRA_DIVISION);
            String storeNum = intent.getStringExtra(EXTRA_STORE);
            Bundle results = new Bundle();
            try {
                // The response is stored under RESULT_RECEIVER_DATA on success; on failure the
                // same key holds the error message string instead.
                results.putParcelable(RESULT_RECEIVER_DATA, bootstrapAppFeatureWebServiceAdapter.getBootstrapResponseForStore(getTaltelinContext(), divisionNum, storeNum));
                sendReceiver(intent, results, RESULT_RECEIVER_SUCCESS);
            } catch (Exception e) {
                Log.d(LOG_TAG, "BootstrapIntentService returned an error: " + e.getMessage());
                results.putString(RESULT_RECEIVER_DATA, e.getMessage());
                sendReceiver(intent, results, RESULT_RECEIVER_ERROR);
            }
        } else {
            //retrieve the messenger from the intent
            final Messenger bootstrapHandler = intent
                    .getParcelableExtra(BOOTSTRAP_HANDLER);

            final Message msg = Message.obtain();

            // A missing extra means the cache is bypassed and the web service is always called.
            boolean useCache = intent.getBooleanExtra(BOOTSTRAP_USE_CACHE, false);

            Log.d(LOG_TAG, "BootstrapIntentService use cache: " + useCache);

            final Bundle data = new Bundle();
            try {
                Log.v(LOG_TAG, "preferred store processing onHandleIntent invoked");
                BootstrapFeatureCache bootstrapFeatureCache = BootstrapFeatureCache.getInstance();

                // The service is called when the cache is not wanted or no longer valid; otherwise
                // the cached data is returned as it is.
                if (!useCache || !bootstrapFeatureCache.isCacheValid(getTaltelinContext())) {

                    BootstrapFeaturesResponse bootstrapResponse = bootstrapAppFeatureWebServiceAdapter
                            .getBootstrapResponse(getTaltelinContext());

                    if (bootstrapResponse != null) {
                        // In pharmacy development mode the pharmacy feature is forced on before
                        // the response is cached.
                        if (ConfigurationClient.isFeatureToggleEnabled(getTaltelinContext(), FeatureSet.FeatureToggle.FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE)) {
                            addPharmacyFeature(bootstrapResponse);
                        }
                        Log.v(LOG_TAG, "preferred store processing onHandleIntent bootstrap response is not null");
                        logBootstrapResponse(bootstrapResponse);
                        // The shortcut update runs after caching, so it sees the new features.
                        bootstrapFeatureCache.setCacheData(getTaltelinContext(), bootstrapResponse);
                        AppShortcutUtil.INSTANCE.updateShortcutsOnBootStrap(getTaltelinContext());
                    } else {
                        Log.v(LOG_TAG, "preferred store processing onHandleIntent bootstrap response is null");
                    }
                }
                // The cache object itself is sent, and this happens whether the response was
                // refreshed, reused or null.
                data.putParcelable("EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY",
                        bootstrapFeatureCache);
            } catch (ApplicationException ae) {
                Log.d(LOG_TAG, "BootstrapIntentService returned an error: " + ae.getMessage());
                data.putString("ERROR",
                        ae.getMessageToDisplay());
            } catch (Exception e) {
                Log.d(LOG_TAG, "BootstrapIntentService returned an error: " + e.getMessage());
                data.putString("ERROR", e.getMessage());
            }

            // A success event is posted unless data holds an ERROR entry; the error event also
            // runs when sending to the handler fails.
            try {
                msg.setData(data);
                // buildGetBootstrapNoCacheIntent may leave out the handler, and then the result
                // goes out only through the event and the notifier.
                if (bootstrapHandler != null) {
                    bootstrapHandler.send(msg);
                }
                if (data.containsKey("ERROR")) {
                    sendServiceErrorEvent(msg);
                } else {
                    sendServiceEventEvent(msg);
                }
            } catch (RemoteException e) {
                Log.d(LOG_TAG, "BootstrapFeaturesIntentService had an error sending message.", e);
                sendServiceErrorEvent(msg);
            }
        }
    }

    private static void sendReceiver(Intent intent, Bundle data, int code) {
        // Throws NullPointerException if the intent does not carry a receiver; only
        // buildGetBootstrapForStore adds one.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULTS_RECEIVER);
        receiver.send(code, data);
    }

    private void addPharmacyFeature(@NonNull BootstrapFeaturesResponse pharmacyBootstrapResponse) {
        // Duplicate detection below depends on BootstrapFeatureWrapper equality, so the feature is
        // added at most once when equality matches on ID and enabled state.
        BootstrapFeatureWrapper pharmacyFeatureEnabled = new BootstrapFeatureWrapper(BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_FEATURE_ID.getBootstrapKey(), true);
        List<BootstrapFeatureWrapper> existingFeatures = pharmacyBootstrapResponse.getFeatures();
        if (!existingFeatures.contains(pharmacyFeatureEnabled)) {
            // Inserted at the head of the list. This mutates the response's own list, so that list
            // must be modifiable.
            existingFeatures.add(0, pharmacyFeatureEnabled);
        }
    }

    private void sendServiceEventEvent(Message message) {
        final BootstrapFeaturesServiceEvent bootstrapFeaturesServiceEvent = new BootstrapFeaturesServiceEvent(
                ServiceEvent.ServiceResponseType.Success);
        bootstrapFeaturesServiceEvent.setData(message.getData());
        bootstrapFeaturesServiceEvent.post();
        Log.v(LOG_TAG, "preferred store processing sendServiceEventEvent has posted BootstrapFeaturesServiceEvent event");
        // Any success notification carries the current sign-in state, with Unauthenticated as the
        // default.
        BootstrapNotifier.AuthenticationState authenticationState = BootstrapNotifier.AuthenticationState.Unauthenticated;
        if(isUserAuthenticated()) {
            authenticationState = BootstrapNotifier.AuthenticationState.Authenticated;
        }
        bootstrapNotifier.bootstrapRefreshed( new BootstrapNotifier.BootstrapCallStatus.Success(authenticationState));
    }

    private void sendServiceErrorEvent(Message message) {
        final BootstrapFeaturesServiceEvent bootstrapFeaturesServiceEvent = new BootstrapFeaturesServiceEvent(
                ServiceEvent.ServiceResponseType.Error);
        bootstrapFeaturesServiceEvent.setData(message.getData());
        // Error code 0 is paired with the ERROR string, which may be null when the bundle holds
        // only cache data.
        bootstrapFeaturesServiceEvent.setError(0, message.getData().getString(
                "ERROR"));
        bootstrapFeaturesServiceEvent.post();
        bootstrapNotifier.bootstrapRefreshed(BootstrapNotifier.BootstrapCallStatus.Failure.INSTANCE);
    }

    private static void logBootstrapResponse(BootstrapFeaturesResponse bootstrapResponse) {
        StringBuffer logMessage = new StringBuffer("");
        if ((bootstrapResponse != null) && (bootstrapResponse.getFeatures() != null)) {
            for (BootstrapFeatureWrapper responseFeature : bootstrapResponse.getFeatures()) {
                logMessage.append(responseFeature.getFeatureId()).append('/');
            }
        }
        Log.v(LOG_TAG, "preferred store processing bootstrap call response features <" + logMessage.toString() + ">");
    }

    public class BootstrapFeaturesServiceEvent extends ServiceEvent {

        public BootstrapFeaturesServiceEvent(ServiceResponseType responseType) {
            super(responseType);
        }
    }

    private boolean isUserAuthenticated() {
        TaltelinUserManagerComponent taltelinUserManagerComponent = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class);
        return taltelinUserManagerComponent.isAuthenticated();
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Assumes the application class implements TaltelinContextProvider, or the cast throws
        // ClassCastException.
        return ((TaltelinContextProvider) getApplicationContext()).getTaltelinContext();
    }
}
