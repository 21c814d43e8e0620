package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing a new PaymentAnalyticsWrapper around the AnalyticsManager supplied by
 * its provider.
 */
public final class PaymentAnalyticsWrapper_Factory implements Factory<PaymentAnalyticsWrapper> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PaymentAnalyticsWrapper_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PaymentAnalyticsWrapper get() {
    return provideInstance(analyticsManagerProvider);
  }

  /**
   * Resolves the analytics manager per call; whether it is shared depends on that binding's scope.
   */
  public static PaymentAnalyticsWrapper provideInstance(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PaymentAnalyticsWrapper(analyticsManagerProvider.get());
  }

  public static PaymentAnalyticsWrapper_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PaymentAnalyticsWrapper_Factory(analyticsManagerProvider);
  }

  /**
   * Direct construction from a resolved AnalyticsManager, with no Provider lookup.
   */
  public static PaymentAnalyticsWrapper newPaymentAnalyticsWrapper(
      AnalyticsManager analyticsManager) {
    return new PaymentAnalyticsWrapper(analyticsManager);
  }
}
