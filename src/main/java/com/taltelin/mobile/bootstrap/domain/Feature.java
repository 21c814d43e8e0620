package com.taltelin.mobile.bootstrap.domain;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.Map;

/**
 * A feature of the bootstrap reply message, enabled or disabled for the app.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Feature {

    private static final String FEATURE_MY_BANNER_EXTRAS = "MyBannerExtras";
    private static final String FEATURE_PSC_COUPONS = "PSCCoupons";
    private static final String FEATURE_PSC_WEEKLY_ADS = "PSCWeeklyAds";
    private static final String FEATURE_RX_REFILL = "RxRefill";

    /**
     * Identifies the feature.
     */
    public final String featureId;

    /**
     * Whether the feature is enabled.
     */
    public final boolean enabled;

    /**
     * @param featureId {@link #featureId}
     * @param enabled {@link #enabled}
     */
    @JsonCreator
    public Feature(@JsonProperty("FeatureID") String featureId,
            @JsonProperty("Enabled") boolean enabled) {
        this.featureId = featureId;
        this.enabled = enabled;
    }

    /**
     * @param featureId the feature's id
     * @return true if the cached bootstrap message has the feature enabled; false when it has it
     * disabled, does not have it, or there is no cached message
     */
    public static boolean isFeatureActive(String featureId) {
        Map<String, Boolean> features =
                BootstrapCache.getBootstrapFeatures(BootstrapCache.getBootstrapMessage());
        return Boolean.TRUE.equals(features.get(featureId));
    }

    public static boolean isMyBannerExtrasActive() {
        return isFeatureActive(FEATURE_MY_BANNER_EXTRAS);
    }

    public static boolean isPSCCouponsActive() {
        return isFeatureActive(FEATURE_PSC_COUPONS);
    }

    public static boolean isPSCWeeklyAdsActive() {
        return isFeatureActive(FEATURE_PSC_WEEKLY_ADS);
    }

    public static boolean isRxRefillActive() {
        return isFeatureActive(FEATURE_RX_REFILL);
    }
}
