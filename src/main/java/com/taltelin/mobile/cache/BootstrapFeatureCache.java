package com.taltelin.mobile.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeaturesResponse;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.cache.CacheHelper;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

/**
 * Cache Utility to contain the information required of the Bootstrap, cached for a duration for the
 * lifecycle of the application until the cache is invalidated.
 */
public class BootstrapFeatureCache implements AppCache<BootstrapFeaturesResponse> {
    private static final String LOG_TAG = "BootstrapFeatureCache";

    // Cache element & Preference key for cached response
    public final static String EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY = "EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY";
    public final static String PREFERENCE_BOOTSTRAP_FEATURE_TS = "bootstrapFeatureTimestamp";
    private final static String PREFERENCE_ENCODED_BOOTSTRAP_FEATURE = "BootstrapFeatureResponse";

    /**
     * Lazily created without synchronization, so concurrent first calls may create more than one
     * instance.
     */
    private static BootstrapFeatureCache instance = null;

    private BootstrapFeaturesResponse bootstrapFeatureResponse;

    /**
     * Static to return a singleton of this cache.
     *
     * @return BootstrapFeatureCache singleton
     */
    public static BootstrapFeatureCache getInstance() {
        if (instance == null) {
            instance = new BootstrapFeatureCache();
        }
        return instance;
    }

    protected BootstrapFeatureCache() {
    }

    @Override
    public boolean isCacheValid(TaltelinContext taltelinContext) {
        long timestamp = CacheHelper.getCacheTimestamp(taltelinContext, PREFERENCE_BOOTSTRAP_FEATURE_TS);
        BootstrapFeaturesResponse data = getCachedData(taltelinContext);
        // Valid only while the stored timestamp is within the four-hour window and data can be
        // found in memory or preferences.
        boolean valid = !ServiceCacheValidation.isFourHourCacheInvalid(timestamp) && data != null;

        Log.d(LOG_TAG, "Is Cache Valid:" + valid);
        return valid;
    }

    @Override
    public BootstrapFeaturesResponse getCachedData(TaltelinContext taltelinContext) {
        // The in-memory copy wins over preferences, so a value set in this process is returned
        // even after expireCache.
        if (bootstrapFeatureResponse != null) {
            return bootstrapFeatureResponse;
        }

        String featureResponse = taltelinContext.getPreferencesManager().getString(
                PREFERENCE_ENCODED_BOOTSTRAP_FEATURE);
        // An empty stored string means nothing is cached. The configuration client is then not
        // updated.
        if (featureResponse.isEmpty()) {
            return null;
        }

        bootstrapFeatureResponse = JsonHelper.parse(featureResponse,
                BootstrapFeaturesResponse.class);

        // The configuration client is pushed the parsed features only when it is already loaded,
        // so reading the cache can also refresh configuration.
        if (taltelinContext.getComponentManager().isLoaded(ConfigurationClient.class)) {
            taltelinContext.getComponent(ConfigurationClient.class).updateBootstrapFeatures(
                    bootstrapFeatureResponse.getBootstrapConfigurationFeatures());
        }

        return bootstrapFeatureResponse;
    }

    @Override
    public void setCacheData(TaltelinContext taltelinContext, BootstrapFeaturesResponse cacheData) {
        // Setting null behaves like clearCache, removing the stored JSON and the timestamp.
        if (cacheData == null) {
            clearCache(taltelinContext);
        } else {
            bootstrapFeatureResponse = cacheData;

            String featuresResponseString = JsonHelper.encode(cacheData);
            // The JSON copy in preferences lets the data outlive the process; the timestamp
            // written next marks the start of the four-hour window.
            taltelinContext.getPreferencesManager().setString(PREFERENCE_ENCODED_BOOTSTRAP_FEATURE, featuresResponseString);

            Log.v(LOG_TAG, "setCacheData preference variable BootstrapFeatureResponse now contains <" + featuresResponseString + ">");

            CacheHelper.setCacheTimestamp(taltelinContext, PREFERENCE_BOOTSTRAP_FEATURE_TS);

            if (taltelinContext.getComponentManager().isLoaded(ConfigurationClient.class)) {
                taltelinContext.getComponent(ConfigurationClient.class).updateBootstrapFeatures(
                        bootstrapFeatureResponse.getBootstrapConfigurationFeatures());
            }
        }
    }

    @Override
    public void expireCache(TaltelinContext taltelinContext) {
        // Only the timestamp is removed, so the data stays readable while isCacheValid reports
        // false.
        CacheHelper.removeCacheTimestamp(taltelinContext, PREFERENCE_BOOTSTRAP_FEATURE_TS);
    }

    @Override
    public void clearCache(TaltelinContext taltelinContext) {
        bootstrapFeatureResponse = null;
        taltelinContext.getPreferencesManager().remove(PREFERENCE_ENCODED_BOOTSTRAP_FEATURE);
        CacheHelper.removeCacheTimestamp(taltelinContext, PREFERENCE_BOOTSTRAP_FEATURE_TS);
        // Clearing also pushes null features to a loaded configuration client.
        if (taltelinContext.getComponentManager().isLoaded(ConfigurationClient.class)) {
            taltelinContext.getComponent(ConfigurationClient.class).updateBootstrapFeatures(null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the response travels in a parcel; the timestamp stays in preferences.
        dest.writeParcelable(bootstrapFeatureResponse, flags);
    }

    protected BootstrapFeatureCache(Parcel in) {
        bootstrapFeatureResponse = in.readParcelable(BootstrapFeaturesResponse.class
                .getClassLoader());
    }

    public static final Parcelable.Creator<BootstrapFeatureCache> CREATOR = new Parcelable.Creator<BootstrapFeatureCache>() {
        @Override
        public BootstrapFeatureCache createFromParcel(Parcel source) {
            return new BootstrapFeatureCache(source);
        }

        @Override
        public BootstrapFeatureCache[] newArray(int size) {
            return new BootstrapFeatureCache[size];
        }
    };
}
