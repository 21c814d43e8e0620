package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a ReservationAnalyticsWrapper from the AnalyticsManager supplied by
 * the provider.
 */
public final class ReservationAnalyticsWrapper_Factory implements Factory<ReservationAnalyticsWrapper> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public ReservationAnalyticsWrapper_Factory(
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public ReservationAnalyticsWrapper get() {
        // The provider is queried on each get, so every call builds a new wrapper.
        return provideInstance(analyticsManagerProvider);
    }

    public static ReservationAnalyticsWrapper provideInstance(
            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ReservationAnalyticsWrapper(analyticsManagerProvider.get());
    }

    public static ReservationAnalyticsWrapper_Factory create(
            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ReservationAnalyticsWrapper_Factory(analyticsManagerProvider);
    }

    /**
     * Builds directly from a given manager, bypassing the provider.
     */
    public static ReservationAnalyticsWrapper newReservationAnalyticsWrapper(
            AnalyticsManager analyticsManager) {
        return new ReservationAnalyticsWrapper(analyticsManager);
    }
}
