package com.taltelin.mobile.home.clicklist;

import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes a new ClickListManager on every get(). The manager keeps its state in preferences, so
 * separate instances share the same stored values.
 */
public final class ClickListManager_Factory implements Factory<ClickListManager> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FulfillmentOptionCacheFactory> fulfillmentOptionCacheFactoryProvider;

  public ClickListManager_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FulfillmentOptionCacheFactory> fulfillmentOptionCacheFactoryProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.fulfillmentOptionCacheFactoryProvider = fulfillmentOptionCacheFactoryProvider;
  }

  @Override
  public ClickListManager get() {
    return provideInstance(taltelinContextProvider, fulfillmentOptionCacheFactoryProvider);
  }

  public static ClickListManager provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FulfillmentOptionCacheFactory> fulfillmentOptionCacheFactoryProvider) {
    // Both providers are resolved each time an instance is made.
    return new ClickListManager(taltelinContextProvider.get(), fulfillmentOptionCacheFactoryProvider.get());
  }

  public static ClickListManager_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FulfillmentOptionCacheFactory> fulfillmentOptionCacheFactoryProvider) {
    return new ClickListManager_Factory(taltelinContextProvider, fulfillmentOptionCacheFactoryProvider);
  }

  /**
   * Builds a manager directly, with no providers involved.
   */
  public static ClickListManager newClickListManager(TaltelinContext taltelinContext,
      FulfillmentOptionCacheFactory fulfillmentOptionCacheFactory) {
    return new ClickListManager(taltelinContext, fulfillmentOptionCacheFactory);
  }
}
