package com.taltelin.mobile.analytics.events.instore;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new InStoreListAnalyticsWrapper on every get(); no instance is
 * cached here.
 */
public final class InStoreListAnalyticsWrapper_Factory implements Factory<InStoreListAnalyticsWrapper> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<InStoreShoppingListUsageAnalytics> inStoreShoppingListUsageAnalyticsProvider;

  public InStoreListAnalyticsWrapper_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<InStoreShoppingListUsageAnalytics> inStoreShoppingListUsageAnalyticsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.inStoreShoppingListUsageAnalyticsProvider = inStoreShoppingListUsageAnalyticsProvider;
  }

  @Override
  public InStoreListAnalyticsWrapper get() {
    // Each call pulls fresh values from both providers, so scoping is decided by the providers,
    // not this factory.
    return provideInstance(taltelinContextProvider, inStoreShoppingListUsageAnalyticsProvider);
  }

  public static InStoreListAnalyticsWrapper provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<InStoreShoppingListUsageAnalytics> inStoreShoppingListUsageAnalyticsProvider) {
    // The context provider is asked before the usage analytics provider; both are resolved at
    // build time, not stored lazily.
    return new InStoreListAnalyticsWrapper(taltelinContextProvider.get(), inStoreShoppingListUsageAnalyticsProvider.get());
  }

  public static InStoreListAnalyticsWrapper_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<InStoreShoppingListUsageAnalytics> inStoreShoppingListUsageAnalyticsProvider) {
    return new InStoreListAnalyticsWrapper_Factory(taltelinContextProvider, inStoreShoppingListUsageAnalyticsProvider);
  }

  public static InStoreListAnalyticsWrapper newInStoreListAnalyticsWrapper(
      TaltelinContext taltelinContext,
      InStoreShoppingListUsageAnalytics inStoreShoppingListUsageAnalytics) {
    // Direct construction path that skips the providers when both dependencies are already at
    // hand.
    return new InStoreListAnalyticsWrapper(taltelinContext, inStoreShoppingListUsageAnalytics);
  }
}
