package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.CheckoutService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ReleaseOrderManager, which has a single checkout service dependency.
 */
public final class ReleaseOrderManager_Factory implements Factory<ReleaseOrderManager> {
  private final Provider<CheckoutService> checkoutServiceProvider;

  public ReleaseOrderManager_Factory(Provider<CheckoutService> checkoutServiceProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
  }

  @Override
  public ReleaseOrderManager get() {
    // Every get() resolves the provider and builds a new manager.
    return provideInstance(checkoutServiceProvider);
  }

  public static ReleaseOrderManager provideInstance(
      Provider<CheckoutService> checkoutServiceProvider) {
    return new ReleaseOrderManager(checkoutServiceProvider.get());
  }

  /**
   * Stores the provider as given and does not call it.
   */
  public static ReleaseOrderManager_Factory create(
      Provider<CheckoutService> checkoutServiceProvider) {
    return new ReleaseOrderManager_Factory(checkoutServiceProvider);
  }

  /**
   * Constructs the manager from an existing checkout service.
   */
  public static ReleaseOrderManager newReleaseOrderManager(CheckoutService checkoutService) {
    return new ReleaseOrderManager(checkoutService);
  }
}
