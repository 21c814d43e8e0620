package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.communications.service.MobileCommunicationsApi;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SchedulingManager, using the fulfillment, communications and banner dependencies.
 */
public final class SchedulingManager_Factory implements Factory<SchedulingManager> {
  private final Provider<FulfillmentService> fulfillmentApiProvider;

  private final Provider<MobileCommunicationsApi> communicationsApiProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public SchedulingManager_Factory(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.fulfillmentApiProvider = fulfillmentApiProvider;
    this.communicationsApiProvider = communicationsApiProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public SchedulingManager get() {
    // Each call produces a new SchedulingManager from fresh provider lookups.
    return provideInstance(fulfillmentApiProvider, communicationsApiProvider, bannerProvider);
  }

  public static SchedulingManager provideInstance(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    // Providers are resolved in argument order. If an earlier one throws, the later ones are never
    // called.
    return new SchedulingManager(
        fulfillmentApiProvider.get(), communicationsApiProvider.get(), bannerProvider.get());
  }

  /**
   * Only captures the three providers. None of them is resolved at creation.
   */
  public static SchedulingManager_Factory create(
      Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new SchedulingManager_Factory(
        fulfillmentApiProvider, communicationsApiProvider, bannerProvider);
  }

  /**
   * Builds the manager from already available instances.
   */
  public static SchedulingManager newSchedulingManager(
      FulfillmentService fulfillmentApi,
      MobileCommunicationsApi communicationsApi,
      TaltelinBanner banner) {
    return new SchedulingManager(fulfillmentApi, communicationsApi, banner);
  }
}
