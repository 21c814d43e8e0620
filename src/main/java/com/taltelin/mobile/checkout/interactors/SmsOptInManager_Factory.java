package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.communications.service.MobileCommunicationsApi;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SmsOptInManager, using the communications API and a banner.
 */
public final class SmsOptInManager_Factory implements Factory<SmsOptInManager> {
  private final Provider<MobileCommunicationsApi> communicationsApiProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public SmsOptInManager_Factory(
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.communicationsApiProvider = communicationsApiProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public SmsOptInManager get() {
    // Resolves the providers on each call, giving a new manager every time.
    return provideInstance(communicationsApiProvider, bannerProvider);
  }

  public static SmsOptInManager provideInstance(
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    // The communications API comes first and the banner second, matching the constructor.
    return new SmsOptInManager(communicationsApiProvider.get(), bannerProvider.get());
  }

  public static SmsOptInManager_Factory create(
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    return new SmsOptInManager_Factory(communicationsApiProvider, bannerProvider);
  }

  /**
   * Builds the manager directly from the supplied instances.
   */
  public static SmsOptInManager newSmsOptInManager(
      MobileCommunicationsApi communicationsApi,
      TaltelinBanner banner) {
    return new SmsOptInManager(communicationsApi, banner);
  }
}
