package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds SelectedStoreValidator.Impl from the current TaltelinBanner.
 */
public final class SelectedStoreValidator_Impl_Factory implements Factory<SelectedStoreValidator.Impl> {
  private final Provider<TaltelinBanner> bannerProvider;

  public SelectedStoreValidator_Impl_Factory(Provider<TaltelinBanner> bannerProvider) {
    this.bannerProvider = bannerProvider;
  }

  @Override
  public SelectedStoreValidator.Impl get() {
    return provideInstance(bannerProvider);
  }

  /**
   * The banner is read from its provider each time, so every call can pass in a different banner.
   */
  public static SelectedStoreValidator.Impl provideInstance(Provider<TaltelinBanner> bannerProvider) {
    return new SelectedStoreValidator.Impl(bannerProvider.get());
  }

  public static SelectedStoreValidator_Impl_Factory create(Provider<TaltelinBanner> bannerProvider) {
    return new SelectedStoreValidator_Impl_Factory(bannerProvider);
  }

  /**
   * Direct construction path used when the banner is already resolved.
   */
  public static SelectedStoreValidator.Impl newImpl(TaltelinBanner banner) {
    return new SelectedStoreValidator.Impl(banner);
  }
}
