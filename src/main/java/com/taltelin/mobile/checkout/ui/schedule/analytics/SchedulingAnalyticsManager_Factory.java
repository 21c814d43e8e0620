package com.taltelin.mobile.checkout.ui.schedule.analytics;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SchedulingAnalyticsManager from a context, the checkout domain object and an analytics
 * manager.
 */
public final class SchedulingAnalyticsManager_Factory implements Factory<SchedulingAnalyticsManager> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SchedulingAnalyticsManager_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SchedulingAnalyticsManager get() {
    // Makes a new instance on every call; this factory does no caching.
    return provideInstance(taltelinContextProvider, clickListCheckoutProvider, analyticsManagerProvider);
  }

  public static SchedulingAnalyticsManager provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Resolved in order: context, checkout, analytics. A provider that throws stops construction.
    return new SchedulingAnalyticsManager(taltelinContextProvider.get(), clickListCheckoutProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Stores the providers without resolving them, so the values are taken late, at each get().
   */
  public static SchedulingAnalyticsManager_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SchedulingAnalyticsManager_Factory(taltelinContextProvider, clickListCheckoutProvider, analyticsManagerProvider);
  }

  /**
   * Skips the providers entirely, so callers must already hold all three values.
   */
  public static SchedulingAnalyticsManager newSchedulingAnalyticsManager(TaltelinContext taltelinContext,
      ClickListCheckout clickListCheckout, AnalyticsManager analyticsManager) {
    return new SchedulingAnalyticsManager(taltelinContext, clickListCheckout, analyticsManager);
  }
}
