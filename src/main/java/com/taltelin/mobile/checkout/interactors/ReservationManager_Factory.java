package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ReservationManager. It needs the fulfillment service and a banner.
 */
public final class ReservationManager_Factory implements Factory<ReservationManager> {
  private final Provider<FulfillmentService> fulfillmentApiProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public ReservationManager_Factory(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.fulfillmentApiProvider = fulfillmentApiProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public ReservationManager get() {
    // Re-resolves both providers on each call, so instances are never cached here.
    return provideInstance(fulfillmentApiProvider, bannerProvider);
  }

  public static ReservationManager provideInstance(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    // The order, fulfillment first and banner second, must match the ReservationManager
    // constructor.
    return new ReservationManager(fulfillmentApiProvider.get(), bannerProvider.get());
  }

  public static ReservationManager_Factory create(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new ReservationManager_Factory(fulfillmentApiProvider, bannerProvider);
  }

  /**
   * Direct construction path that skips the providers.
   */
  public static ReservationManager newReservationManager(
      FulfillmentService fulfillmentApi,
      TaltelinBanner banner) {
    return new ReservationManager(fulfillmentApi, banner);
  }
}
