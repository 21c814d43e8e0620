package com.taltelin.mobile.configuration;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.context.TaltelinComponent;

/**
 * The application's configuration: the bootstrap features the backend switches on or off (each
 * may carry a value), and the feature toggles of {@link FeatureSet}.
 */
public interface ConfigurationComponent extends TaltelinComponent {

    /**
     * A bootstrap feature: the key is the feature name the bootstrap service answers with.
     */
    interface BootstrapKey {
        String getBootstrapKey();
    }

    /**
     * @return true when the bootstrap feature is known and enabled; false for null or unknown.
     */
    boolean isBootstrapFeatureEnabled(BootstrapKey feature);

    /**
     * @return The value that came with the bootstrap feature, or null when it has none or is
     * unknown.
     */
    String getBootstrapFeatureValue(BootstrapKey feature);

    /**
     * @return true when the feature toggle is enabled; false for null.
     */
    boolean isFeatureToggleEnabled(FeatureSet.FeatureToggle featureToggle);

    /**
     * @return The value of an enabled feature toggle, or null when it is not enabled.
     */
    String getFeatureToggleValue(FeatureSet.FeatureToggle featureToggle);
}
