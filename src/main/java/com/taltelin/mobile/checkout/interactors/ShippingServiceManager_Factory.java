package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.service.api.ShippingService;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ShippingServiceManager, built from a shipping service and a context.
 */
public final class ShippingServiceManager_Factory implements Factory<ShippingServiceManager> {
  private final Provider<ShippingService> shippingServiceProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ShippingServiceManager_Factory(
      Provider<ShippingService> shippingServiceProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.shippingServiceProvider = shippingServiceProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ShippingServiceManager get() {
    // Looks up both providers again on every call, so each returned manager is new.
    return provideInstance(shippingServiceProvider, taltelinContextProvider);
  }

  public static ShippingServiceManager provideInstance(
      Provider<ShippingService> shippingServiceProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The shipping service is passed before the context, as the constructor expects.
    return new ShippingServiceManager(shippingServiceProvider.get(), taltelinContextProvider.get());
  }

  public static ShippingServiceManager_Factory create(
      Provider<ShippingService> shippingServiceProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ShippingServiceManager_Factory(shippingServiceProvider, taltelinContextProvider);
  }

  /**
   * Construction path that takes ready instances instead of providers.
   */
  public static ShippingServiceManager newShippingServiceManager(
      ShippingService shippingService,
      TaltelinContext taltelinContext) {
    return new ShippingServiceManager(shippingService, taltelinContext);
  }
}
