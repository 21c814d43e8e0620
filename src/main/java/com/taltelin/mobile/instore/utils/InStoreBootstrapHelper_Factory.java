package com.taltelin.mobile.instore.utils;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new InStoreBootstrapHelper on every get(); this factory holds no instance, so any
 * single-instance behaviour must come from the component that wraps it.
 */
public final class InStoreBootstrapHelper_Factory implements Factory<InStoreBootstrapHelper> {
    private final Provider<ConfigurationComponent> configurationComponentProvider;

    public InStoreBootstrapHelper_Factory(
            Provider<ConfigurationComponent> configurationComponentProvider) {
        this.configurationComponentProvider = configurationComponentProvider;
    }

    @Override
    public InStoreBootstrapHelper get() {
        return provideInstance(configurationComponentProvider);
    }

    public static InStoreBootstrapHelper provideInstance(
            Provider<ConfigurationComponent> configurationComponentProvider) {
        // The configuration component is resolved at call time, so each new helper gets whatever
        // its provider returns then.
        return new InStoreBootstrapHelper(configurationComponentProvider.get());
    }

    public static InStoreBootstrapHelper_Factory create(
            Provider<ConfigurationComponent> configurationComponentProvider) {
        return new InStoreBootstrapHelper_Factory(configurationComponentProvider);
    }

    /**
     * Bypasses the provider and takes a ready configuration component, for callers that already
     * hold one.
     */
    public static InStoreBootstrapHelper newInStoreBootstrapHelper(
            ConfigurationComponent configurationComponent) {
        return new InStoreBootstrapHelper(configurationComponent);
    }
}
