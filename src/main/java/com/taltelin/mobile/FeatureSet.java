package com.taltelin.mobile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The feature switches of the application (developer and test toggles, each named by a string).
 * A feature is enabled when its name is in the set of enabled features, which may carry a value.
 * Nothing is enabled until {@link #setEnabledFeatures(Map)} says so.
 */
public final class FeatureSet {

    /**
     * The named feature toggles the code asks about.
     */
    public enum FeatureToggle {
        FEATURE_TOGGLE_ACCEPT_INSTACART_CODE("AcceptInstacartCode"),
        FEATURE_TOGGLE_ALLOW_SUBSTITUTIONS_FOR_CART("AllowSubstitutionsForCart"),
        FEATURE_TOGGLE_CART_FULFILLMENT_HEADERS("CartFulfillmentHeaders"),
        FEATURE_TOGGLE_CREATE_ACCOUNT_FAILURE("CreateAccountFailure"),
        FEATURE_TOGGLE_DEEP_LINK_TEST_URL("DeepLinkTestUrl"),
        FEATURE_TOGGLE_DISABLE_SECURE_FLAG("DisableSecureFlag"),
        FEATURE_TOGGLE_ENABLE_LOGGING("EnableLogging"),
        FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE("EnablePharmacyDevelopmentMode"),
        FEATURE_TOGGLE_ENABLE_PUSH_ECHO_IMMEDIATELY("EnablePushEchoImmediately"),
        FEATURE_TOGGLE_ENABLE_UNSUPPORTED_VERISON("EnableUnsupportedVerison"),
        FEATURE_TOGGLE_ENHANCED_SCAN_BAG_GO("EnhancedScanBagGo"),
        FEATURE_TOGGLE_FACET_BASED_FILTERS("FacetBasedFilters"),
        FEATURE_TOGGLE_FAIL_ADDRESS_VALIDATION("FailAddressValidation"),
        FEATURE_TOGGLE_GOOGLE_PAY("GooglePay"),
        FEATURE_TOGGLE_GOOGLE_PAY_ENV_TEST("GooglePayEnvTest"),
        FEATURE_TOGGLE_IN_STORE_MOCK_LOCATION("InStoreMockLocation"),
        FEATURE_TOGGLE_IN_STORE_REENTER_MINUTES("InStoreReenterMinutes"),
        FEATURE_TOGGLE_LOCKER_PICKUP("LockerPickup"),
        FEATURE_TOGGLE_MODALITY_CART("ModalityCart"),
        FEATURE_TOGGLE_MODIFY_ORDER_STEPPER("ModifyOrderStepper"),
        FEATURE_TOGGLE_PROGRAMMATIC_SIGN_IN_FAILURE("ProgrammaticSignInFailure"),
        FEATURE_TOGGLE_SHIP_TO_HOME("ShipToHome"),
        FEATURE_TOGGLE_SHOW_GOOGLE_PAY("ShowGooglePay"),
        FEATURE_TOGGLE_TALTELIN_SERVER_ANALYTICS_ADOBE_TRACE_LOGGING("TaltelinServerAnalyticsAdobeTraceLogging"),
        FEATURE_TOGGLE_UPDATE_ADDRESS_FAILURE("UpdateAddressFailure"),
        FEATURE_TOGGLE_UPDATE_LOYALTY_FAILURE("UpdateLoyaltyFailure"),
        FEATURE_TOGGLE_VIRTUAL_SERVICES("VirtualServices");

        private final String featureName;

        FeatureToggle(String featureName) {
            this.featureName = featureName;
        }

        /**
         * @return The name under which the toggle is enabled.
         */
        public String getFeatureName() {
            return featureName;
        }

        /**
         * @return The toggle's name as a bootstrap feature key, for asking the configuration
         * whether a bootstrap feature of that name is enabled.
         */
        public com.taltelin.mobile.configuration.ConfigurationComponent.BootstrapKey getFeatureToggleKey() {
            return () -> featureName;
        }
    }

    private static volatile Map<String, String> enabledFeatures = Collections.emptyMap();

    private FeatureSet() {
    }

    /**
     * Replaces the enabled features: names mapped to their values (an empty string when a feature
     * has none).
     */
    public static void setEnabledFeatures(Map<String, String> features) {
        enabledFeatures = features == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(features));
    }

    /**
     * @return true when the feature with this name is enabled.
     */
    public static boolean isFeatureEnabled(String featureName) {
        return featureName != null && enabledFeatures.containsKey(featureName);
    }

    /**
     * @return The value of an enabled feature, or null when it is not enabled.
     */
    public static String getFeatureValue(String featureName) {
        return featureName == null ? null : enabledFeatures.get(featureName);
    }

    /**
     * Looks a toggle up by its enum name, its name without the FEATURE_TOGGLE_ prefix, or its
     * feature name, ignoring case.
     *
     * @return The toggle, or null when none matches.
     */
    public static FeatureToggle byName(String name) {
        if (name == null) {
            return null;
        }
        for (FeatureToggle toggle : FeatureToggle.values()) {
            if (toggle.name().equalsIgnoreCase(name)
                    || toggle.name().equalsIgnoreCase("FEATURE_TOGGLE_" + name)
                    || toggle.getFeatureName().equalsIgnoreCase(name)) {
                return toggle;
            }
        }
        return null;
    }
}
