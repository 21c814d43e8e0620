package com.taltelin.mobile.mobileserviceselector.client.dto;

/**
 * A feature as the configuration knows it: its name, whether it is on, and an optional value.
 */
public class ConfigurationFeature {

    private final String name;

    private final boolean enabled;

    private final String value;

    /**
     * A feature known by name only, not enabled.
     */
    public ConfigurationFeature(String name) {
        this(name, false, null);
    }

    public ConfigurationFeature(String name, boolean enabled) {
        this(name, enabled, null);
    }

    public ConfigurationFeature(String name, boolean enabled, String value) {
        this.name = name;
        this.enabled = enabled;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the feature's value, null when it has none
     */
    public String getValue() {
        return value;
    }
}
