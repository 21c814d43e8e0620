package com.taltelin.mobile.analyticsmanager.modifyOrder;

import dagger.internal.Factory;

/**
 * Dagger provider. Every get() builds a new instance, because the class has no scope. create()
 * returns one shared stateless provider.
 */
public final class ModifyOrderUsageAnalyticsEventFactory_Factory implements Factory<ModifyOrderUsageAnalyticsEventFactory> {
  private static final ModifyOrderUsageAnalyticsEventFactory_Factory INSTANCE = new ModifyOrderUsageAnalyticsEventFactory_Factory();

  @Override
  public ModifyOrderUsageAnalyticsEventFactory get() {
    return provideInstance();
  }

  public static ModifyOrderUsageAnalyticsEventFactory provideInstance() {
    return new ModifyOrderUsageAnalyticsEventFactory();
  }

  public static ModifyOrderUsageAnalyticsEventFactory_Factory create() {
    return INSTANCE;
  }

  public static ModifyOrderUsageAnalyticsEventFactory newModifyOrderUsageAnalyticsEventFactory() {
    return new ModifyOrderUsageAnalyticsEventFactory();
  }
}
