package com.taltelin.mobile.instore.utils;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new InStoreShoppingContextManager on every get() from a context, in-store preferences
 * and a preferred-store fetcher; it caches nothing.
 */
public final class InStoreShoppingContextManager_Factory
        implements Factory<InStoreShoppingContextManager> {
    private final Provider<TaltelinContext> taltelinContextProvider;
    private final Provider<InStorePreferences> inStorePreferencesProvider;
    private final Provider<PreferredStoreFetcher> preferredStoreFetcherProvider;

    public InStoreShoppingContextManager_Factory(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<InStorePreferences> inStorePreferencesProvider,
            Provider<PreferredStoreFetcher> preferredStoreFetcherProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.inStorePreferencesProvider = inStorePreferencesProvider;
        this.preferredStoreFetcherProvider = preferredStoreFetcherProvider;
    }

    @Override
    public InStoreShoppingContextManager get() {
        // Delegates to the static path so the provider-based and direct construction routes share
        // one body.
        return provideInstance(
                taltelinContextProvider, inStorePreferencesProvider, preferredStoreFetcherProvider);
    }

    public static InStoreShoppingContextManager provideInstance(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<InStorePreferences> inStorePreferencesProvider,
            Provider<PreferredStoreFetcher> preferredStoreFetcherProvider) {
        // The three providers are resolved left to right in argument order; if one throws, the
        // ones after it are never called and no manager is built.
        return new InStoreShoppingContextManager(
                taltelinContextProvider.get(),
                inStorePreferencesProvider.get(),
                preferredStoreFetcherProvider.get());
    }

    /**
     * Keeps only the provider references; nothing is resolved until get() runs.
     */
    public static InStoreShoppingContextManager_Factory create(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<InStorePreferences> inStorePreferencesProvider,
            Provider<PreferredStoreFetcher> preferredStoreFetcherProvider) {
        return new InStoreShoppingContextManager_Factory(taltelinContextProvider, inStorePreferencesProvider, preferredStoreFetcherProvider);
    }

    /**
     * Direct-construction route taking resolved instances in the same order as the constructor.
     */
    public static InStoreShoppingContextManager newInStoreShoppingContextManager(
            TaltelinContext taltelinContext,
            InStorePreferences inStorePreferences,
            PreferredStoreFetcher preferredStoreFetcher) {
        return new InStoreShoppingContextManager(
                taltelinContext, inStorePreferences, preferredStoreFetcher);
    }
}
