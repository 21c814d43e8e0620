package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new wrapper from the current TaltelinContext provider value.
 */
public final class OrderCompleteAnalyticsWrapper_Factory implements Factory<OrderCompleteAnalyticsWrapper> {
    private final Provider<TaltelinContext> taltelinContextProvider;

    public OrderCompleteAnalyticsWrapper_Factory(Provider<TaltelinContext> taltelinContextProvider) {
        this.taltelinContextProvider = taltelinContextProvider;
    }

    @Override
    public OrderCompleteAnalyticsWrapper get() {
        // No caching, so every injection receives its own instance.
        return provideInstance(taltelinContextProvider);
    }

    public static OrderCompleteAnalyticsWrapper provideInstance(
            Provider<TaltelinContext> taltelinContextProvider) {
        return new OrderCompleteAnalyticsWrapper(taltelinContextProvider.get());
    }

    public static OrderCompleteAnalyticsWrapper_Factory create(
            Provider<TaltelinContext> taltelinContextProvider) {
        return new OrderCompleteAnalyticsWrapper_Factory(taltelinContextProvider);
    }

    /**
     * Builds directly from an existing context, bypassing the provider.
     */
    public static OrderCompleteAnalyticsWrapper newOrderCompleteAnalyticsWrapper(
            TaltelinContext taltelinContext) {
        return new OrderCompleteAnalyticsWrapper(taltelinContext);
    }
}
