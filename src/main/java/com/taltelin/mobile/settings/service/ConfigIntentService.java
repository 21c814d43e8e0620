package com.taltelin.mobile.settings.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.service.ServiceCacheValidation;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.settings.domain.ConfigCache;
import com.taltelin.mobile.settings.domain.ConfigMessage;
import com.taltelin.mobile.settings.service.ws.ConfigWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListConfigCache;
import com.taltelin.mobile.util.log.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The purpose of this class is to provide a common service that obtains the configuration of a feature
 * and keeps it cached in the feature's {@link ConfigCache}.
 */
public class ConfigIntentService extends IntentService {

    /**
     * Maps feature ids to their caches. Only entries added in the static block below are
     * supported, and the keys must match the feature ids that callers and ServiceCacheValidation
     * use.
     */
    private static final Map<String, ConfigCache> cacheMap = new HashMap<String, ConfigCache>();

    static {

        cacheMap.put("shoppinglist", ShoppingListConfigCache.getInstance());
    }

    /**
     * Constructor taking no parameters. Initializes IntentService with a name
     */
    public ConfigIntentService() {

        super("ConfigIntentService");
    }

    /**
     * This buildGetConfigIntent method builds an intent for the core functionality of this class.
     *
     * @param appContext The application context
     * @param callback
     * @param featureId
     * @return Intent The fully formed intent that should be dispatched
     */
    public static Intent buildGetConfigIntent(Context appContext, Handler callback, String featureId) {

        Intent deviceInfoIntent = new Intent(appContext, ConfigIntentService.class);
        deviceInfoIntent.putExtra("configHandler", new Messenger(callback));
        deviceInfoIntent.putExtra("configFeatureId", featureId);
        return deviceInfoIntent;
    }

    /**
     * This onHandleIntent method refreshes the cached configuration of the requested feature when it is
     * missing or expired, and reports the result back to the caller's handler.
     *
     * @param intent The intent passed to the service. Not all values are used.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Messenger messenger = (Messenger) intent.getParcelableExtra("configHandler");
        String configFeatureId = intent.getStringExtra("configFeatureId");

        Message message = Message.obtain();
        // The preference key for a feature's last refresh time, e.g. "shoppinglistTimestamp".
        String timestampKey = configFeatureId + "Timestamp";
        Bundle dataBundle;
        try {
            dataBundle = new Bundle();

            Context context = getApplicationContext();
            ConfigCache configCache = cacheMap.get(configFeatureId);

            // An unknown feature id is reported to the caller as an error, yet still posts a
            // Success event below.
            if (configCache == null) {
                String errorMessage = "ConfigIntentService returned an error: no mapping for " + configFeatureId;
                Log.v("ConfigIntentService",errorMessage);
                dataBundle.putString("ERROR", errorMessage);
            }
            else {

                Date cacheDate = ServiceCacheValidation.getTimestamp(context, timestampKey);
                ConfigMessage configMessage = configCache.getConfigMessage();

                // Refetches when the stored time has expired or the cached message, or its flags,
                // are absent. The cache check throws for any feature other than the shopping list.
                if ((ServiceCacheValidation.isCacheMapCacheInvalid(cacheMap, configFeatureId, cacheDate))
                        || (configMessage == null) || (configMessage.configFlags == null)) {

                    configMessage = ConfigWebServiceAdapter.getConfigMessage(context, configFeatureId);

                    // The timestamp is written only after the cache is replaced, so a failed fetch
                    // leaves the cache still counted as expired and it is retried next time.
                    if (configMessage != null) {
                        configCache.replaceCache(configMessage);
                        ServiceCacheValidation.setTimestamp(timestampKey, new Date());
                    }
                    else {
                        dataBundle.putString("ERROR", "Server returned invalid message");
                    }
                }

            }
            message.setData(dataBundle);
            new ConfigServiceEvent(ServiceEvent.ServiceResponseType.Success).post();

        }
        catch (Exception ex) {
            Log.v("ConfigIntentService","ConfigIntentService returned an error: " + ex.getMessage());

            // If there is an exception, it should not propagate to the calling activity.
            dataBundle = new Bundle();
            dataBundle.putString("ERROR", ex.getMessage());
            message.setData(dataBundle);
            ConfigServiceEvent errorEvent = new ConfigServiceEvent(ServiceEvent.ServiceResponseType.Error);
            errorEvent.setError("No action defined.");
            errorEvent.post();
        }

        // The reply goes to the caller's handler on both paths. The messenger comes from the
        // intent, so an intent not built by buildGetConfigIntent fails here with
        // NullPointerException.
        try {
            messenger.send(message);
        }
        catch (RemoteException re) {
            Log.v("ConfigIntentService","ConfigIntentService had an error sending message.",re);
            ConfigServiceEvent errorEvent = new ConfigServiceEvent(ServiceEvent.ServiceResponseType.Error);
            errorEvent.setError(re.getMessage());
            errorEvent.post();
        }

    }

}
