package com.taltelin.mobile.analytics.events.checkout;

import dagger.internal.Factory;

/**
 * Stateless Dagger factory; the wrapper has no dependencies, so a single factory instance is
 * shared.
 */
public final class OrderSummaryAnalyticsWrapper_Factory implements Factory<OrderSummaryAnalyticsWrapper> {
    private static final OrderSummaryAnalyticsWrapper_Factory INSTANCE = new OrderSummaryAnalyticsWrapper_Factory();

    @Override
    public OrderSummaryAnalyticsWrapper get() {
        return provideInstance();
    }

    public static OrderSummaryAnalyticsWrapper provideInstance() {
        return new OrderSummaryAnalyticsWrapper();
    }

    public static OrderSummaryAnalyticsWrapper_Factory create() {
        // Returns the shared factory, but get still builds a new wrapper each time.
        return INSTANCE;
    }

    public static OrderSummaryAnalyticsWrapper newOrderSummaryAnalyticsWrapper() {
        return new OrderSummaryAnalyticsWrapper();
    }
}
