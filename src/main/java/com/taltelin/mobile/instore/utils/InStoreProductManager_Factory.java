package com.taltelin.mobile.instore.utils;

import com.taltelin.mobile.analytics.events.instore.InStoreListAnalyticsWrapper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new InStoreProductManager on every get() from a context and an analytics wrapper; it
 * caches nothing.
 */
public final class InStoreProductManager_Factory implements Factory<InStoreProductManager> {
    private final Provider<TaltelinContext> taltelinContextProvider;
    private final Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider;

    public InStoreProductManager_Factory(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
        this.inStoreListAnalyticsWrapperProvider = inStoreListAnalyticsWrapperProvider;
    }

    @Override
    public InStoreProductManager get() {
        // Both dependencies are looked up again on every call, so the manager never sees values
        // held over from an earlier get().
        return provideInstance(taltelinContextProvider, inStoreListAnalyticsWrapperProvider);
    }

    public static InStoreProductManager provideInstance(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider) {
        // Arguments are passed in the constructor's order, context first, then the analytics
        // wrapper; the two types differ, so a swap would not compile.
        return new InStoreProductManager(
                taltelinContextProvider.get(), inStoreListAnalyticsWrapperProvider.get());
    }

    public static InStoreProductManager_Factory create(
            Provider<TaltelinContext> taltelinContextProvider,
            Provider<InStoreListAnalyticsWrapper> inStoreListAnalyticsWrapperProvider) {
        return new InStoreProductManager_Factory(taltelinContextProvider, inStoreListAnalyticsWrapperProvider);
    }

    /**
     * Takes already-resolved dependencies instead of providers, for callers that assemble the
     * manager themselves.
     */
    public static InStoreProductManager newInStoreProductManager(
            TaltelinContext taltelinContext,
            InStoreListAnalyticsWrapper instoreListAnalyticsWrapper) {
        return new InStoreProductManager(taltelinContext, instoreListAnalyticsWrapper);
    }
}
