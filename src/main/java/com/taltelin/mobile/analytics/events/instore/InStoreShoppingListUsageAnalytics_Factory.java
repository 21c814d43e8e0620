package com.taltelin.mobile.analytics.events.instore;

import dagger.internal.Factory;

public final class InStoreShoppingListUsageAnalytics_Factory implements Factory<InStoreShoppingListUsageAnalytics> {
  /**
   * The factory holds no state, so one shared instance serves every create() call.
   */
  private static final InStoreShoppingListUsageAnalytics_Factory INSTANCE = new InStoreShoppingListUsageAnalytics_Factory();

  @Override
  public InStoreShoppingListUsageAnalytics get() {
    return provideInstance();
  }

  public static InStoreShoppingListUsageAnalytics provideInstance() {
    // A new object on every call; callers that need one shared instance must scope it elsewhere.
    return new InStoreShoppingListUsageAnalytics();
  }

  public static InStoreShoppingListUsageAnalytics_Factory create() {
    return INSTANCE;
  }

  public static InStoreShoppingListUsageAnalytics newInStoreShoppingListUsageAnalytics() {
    return new InStoreShoppingListUsageAnalytics();
  }
}
