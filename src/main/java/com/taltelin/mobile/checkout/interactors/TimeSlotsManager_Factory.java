package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.bootstrap.service.ws.BootstrapService;
import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for TimeSlotsManager. It holds four providers, each resolved on every get().
 */
public final class TimeSlotsManager_Factory implements Factory<TimeSlotsManager> {
  private final Provider<FulfillmentService> fulfillmentApiProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<BootstrapService> bootstrapServiceProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  public TimeSlotsManager_Factory(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<BootstrapService> bootstrapServiceProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.fulfillmentApiProvider = fulfillmentApiProvider;
    this.bannerProvider = bannerProvider;
    this.bootstrapServiceProvider = bootstrapServiceProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  @Override
  public TimeSlotsManager get() {
    // The provider order here must stay in step with the provideInstance parameters.
    return provideInstance(
        fulfillmentApiProvider,
        bannerProvider,
        bootstrapServiceProvider,
        storeLocatorServiceProvider);
  }

  public static TimeSlotsManager provideInstance(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<BootstrapService> bootstrapServiceProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    // Resolution runs fulfillment, banner, bootstrap, then store locator. A throw stops it before
    // the later providers are called.
    return new TimeSlotsManager(
        fulfillmentApiProvider.get(),
        bannerProvider.get(),
        bootstrapServiceProvider.get(),
        storeLocatorServiceProvider.get());
  }

  public static TimeSlotsManager_Factory create(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<BootstrapService> bootstrapServiceProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    // Stores the providers without calling them. Resolution happens only in get().
    return new TimeSlotsManager_Factory(
        fulfillmentApiProvider,
        bannerProvider,
        bootstrapServiceProvider,
        storeLocatorServiceProvider);
  }

  /**
   * Direct constructor path using already built services in constructor order.
   */
  public static TimeSlotsManager newTimeSlotsManager(
      FulfillmentService fulfillmentService,
      TaltelinBanner banner,
      BootstrapService bootstrapService,
      StoreLocatorService storeLocatorService) {
    return new TimeSlotsManager(
        fulfillmentService,
        banner,
        bootstrapService,
        storeLocatorService);
  }
}
