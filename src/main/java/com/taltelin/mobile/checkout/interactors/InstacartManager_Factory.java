package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for InstacartManager, built from a checkout service and a banner.
 */
public final class InstacartManager_Factory implements Factory<InstacartManager> {
  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public InstacartManager_Factory(
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public InstacartManager get() {
    // Each call resolves both providers again, so it produces a new manager every time.
    return provideInstance(checkoutServiceProvider, bannerProvider);
  }

  public static InstacartManager provideInstance(
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<TaltelinBanner> bannerProvider) {
    // The checkout service comes first and the banner second, matching the constructor.
    return new InstacartManager(checkoutServiceProvider.get(), bannerProvider.get());
  }

  public static InstacartManager_Factory create(
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new InstacartManager_Factory(checkoutServiceProvider, bannerProvider);
  }

  /**
   * Builds the manager from given instances rather than from providers.
   */
  public static InstacartManager newInstacartManager(
      CheckoutService checkoutService,
      TaltelinBanner banner) {
    return new InstacartManager(checkoutService, banner);
  }
}
