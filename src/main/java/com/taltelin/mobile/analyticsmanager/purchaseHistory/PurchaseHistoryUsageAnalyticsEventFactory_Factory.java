package com.taltelin.mobile.analyticsmanager.purchaseHistory;

import dagger.internal.Factory;

/**
 * Dagger provider. Each get() returns a new stateless factory, while create() returns one shared
 * provider instance.
 */
public final class PurchaseHistoryUsageAnalyticsEventFactory_Factory implements Factory<PurchaseHistoryUsageAnalyticsEventFactory> {
  private static final PurchaseHistoryUsageAnalyticsEventFactory_Factory INSTANCE = new PurchaseHistoryUsageAnalyticsEventFactory_Factory();

  @Override
  public PurchaseHistoryUsageAnalyticsEventFactory get() {
    return provideInstance();
  }

  public static PurchaseHistoryUsageAnalyticsEventFactory provideInstance() {
    return new PurchaseHistoryUsageAnalyticsEventFactory();
  }

  public static PurchaseHistoryUsageAnalyticsEventFactory_Factory create() {
    return INSTANCE;
  }

  public static PurchaseHistoryUsageAnalyticsEventFactory newPurchaseHistoryUsageAnalyticsEventFactory(
      ) {
    return new PurchaseHistoryUsageAnalyticsEventFactory();
  }
}
