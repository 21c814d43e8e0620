package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks both providers again, so every wrapper gets the instances those providers
 * return.
 */
public final class ModifyOrderAnalyticsWrapper_Factory implements Factory<ModifyOrderAnalyticsWrapper> {
  private final Provider<ModifiedOrderItemDiff> modifiedOrderItemDiffProvider;

  private final Provider<ModifyOrderUsageAnalyticsEventFactory> modifyOrderUsageAnalyticsEventFactoryProvider;

  public ModifyOrderAnalyticsWrapper_Factory(
      Provider<ModifiedOrderItemDiff> modifiedOrderItemDiffProvider,
      Provider<ModifyOrderUsageAnalyticsEventFactory> modifyOrderUsageAnalyticsEventFactoryProvider) {
    this.modifiedOrderItemDiffProvider = modifiedOrderItemDiffProvider;
    this.modifyOrderUsageAnalyticsEventFactoryProvider = modifyOrderUsageAnalyticsEventFactoryProvider;
  }

  @Override
  public ModifyOrderAnalyticsWrapper get() {
    return provideInstance(modifiedOrderItemDiffProvider, modifyOrderUsageAnalyticsEventFactoryProvider);
  }

  public static ModifyOrderAnalyticsWrapper provideInstance(
      Provider<ModifiedOrderItemDiff> modifiedOrderItemDiffProvider,
      Provider<ModifyOrderUsageAnalyticsEventFactory> modifyOrderUsageAnalyticsEventFactoryProvider) {
    return new ModifyOrderAnalyticsWrapper(
        modifiedOrderItemDiffProvider.get(), modifyOrderUsageAnalyticsEventFactoryProvider.get());
  }

  public static ModifyOrderAnalyticsWrapper_Factory create(
      Provider<ModifiedOrderItemDiff> modifiedOrderItemDiffProvider,
      Provider<ModifyOrderUsageAnalyticsEventFactory> modifyOrderUsageAnalyticsEventFactoryProvider) {
    return new ModifyOrderAnalyticsWrapper_Factory(
        modifiedOrderItemDiffProvider, modifyOrderUsageAnalyticsEventFactoryProvider);
  }

  /**
   * Builds a wrapper from instances already in hand, without providers.
   */
  public static ModifyOrderAnalyticsWrapper newModifyOrderAnalyticsWrapper(
      ModifiedOrderItemDiff modifiedOrderItemDiff,
      ModifyOrderUsageAnalyticsEventFactory modifyOrderUsageAnalyticsEventFactory) {
    return new ModifyOrderAnalyticsWrapper(
        modifiedOrderItemDiff, modifyOrderUsageAnalyticsEventFactory);
  }
}
