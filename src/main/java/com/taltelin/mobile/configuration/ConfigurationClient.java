package com.taltelin.mobile.configuration;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's {@link ConfigurationComponent}. Bootstrap features are those last given to
 * it (by the bootstrap cache, through {@link #updateBootstrapFeatures(List)}); until then every bootstrap feature reads as disabled. Feature
 * toggles are read from {@link FeatureSet}.
 */
@Singleton
public class ConfigurationClient implements ConfigurationComponent {

    /**
     * Bootstrap feature name to its state.
     */
    private final Map<String, BootstrapFeatureState> bootstrapFeatures = new ConcurrentHashMap<>();

    @Inject
    public ConfigurationClient() {
    }

    /**
     * Reads a bootstrap feature through the context's configuration client.
     */
    public static boolean isBootstrapFeatureEnabled(TaltelinContext taltelinContext,
                                                    BootstrapKey feature) {
        return taltelinContext.getComponent(ConfigurationClient.class).isBootstrapFeatureEnabled(feature);
    }

    /**
     * Reads the value of a bootstrap feature through the context's configuration client.
     */
    public static String getBootstrapFeatureToggleValue(TaltelinContext taltelinContext,
                                                        BootstrapKey feature) {
        return taltelinContext.getComponent(ConfigurationClient.class).getBootstrapFeatureValue(feature);
    }

    /**
     * Reads a feature toggle through the context's configuration client.
     */
    public static boolean isFeatureToggleEnabled(TaltelinContext taltelinContext,
                                                 FeatureSet.FeatureToggle featureToggle) {
        return taltelinContext.getComponent(ConfigurationClient.class).isFeatureToggleEnabled(featureToggle);
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return null;
    }

    @Override
    public boolean isBootstrapFeatureEnabled(BootstrapKey feature) {
        BootstrapFeatureState state = getState(feature);
        return state != null && state.enabled;
    }

    @Override
    public String getBootstrapFeatureValue(BootstrapKey feature) {
        BootstrapFeatureState state = getState(feature);
        return state == null ? null : state.value;
    }

    @Override
    public boolean isFeatureToggleEnabled(FeatureSet.FeatureToggle featureToggle) {
        return featureToggle != null && FeatureSet.isFeatureEnabled(featureToggle.getFeatureName());
    }

    @Override
    public String getFeatureToggleValue(FeatureSet.FeatureToggle featureToggle) {
        return featureToggle == null ? null : FeatureSet.getFeatureValue(featureToggle.getFeatureName());
    }

    /**
     * Replaces the known bootstrap features with the given ones; null forgets them all.
     */
    public void updateBootstrapFeatures(List<ConfigurationFeature> features) {
        bootstrapFeatures.clear();
        if (features != null) {
            for (ConfigurationFeature feature : features) {
                updateBootstrapFeature(feature.getName(), feature.isEnabled(), feature.getValue());
            }
        }
    }

    /**
     * Sets the state of one bootstrap feature, replacing what was known of it.
     */
    public void updateBootstrapFeature(String featureName, boolean enabled, String value) {
        if (featureName != null) {
            bootstrapFeatures.put(featureName, new BootstrapFeatureState(enabled, value));
        }
    }

    /**
     * Forgets every bootstrap feature, so that all read as disabled.
     */
    public void clearBootstrapFeatures() {
        bootstrapFeatures.clear();
    }

    private BootstrapFeatureState getState(BootstrapKey feature) {
        if (feature == null || feature.getBootstrapKey() == null) {
            return null;
        }
        return bootstrapFeatures.get(feature.getBootstrapKey());
    }

    private static final class BootstrapFeatureState {
        private final boolean enabled;
        private final String value;

        private BootstrapFeatureState(boolean enabled, String value) {
            this.enabled = enabled;
            this.value = value;
        }
    }
}
