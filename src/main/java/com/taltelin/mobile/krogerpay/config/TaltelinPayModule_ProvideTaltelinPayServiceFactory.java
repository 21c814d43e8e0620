package com.taltelin.mobile.krogerpay.config;

import com.taltelin.mobile.krogerpay.service.TaltelinPayService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Static variant for TaltelinPayService; only the Retrofit provider is kept.
 */
public final class TaltelinPayModule_ProvideTaltelinPayServiceFactory implements Factory<TaltelinPayService> {
  private final Provider<Retrofit> retrofitProvider;

  public TaltelinPayModule_ProvideTaltelinPayServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TaltelinPayService get() {
    return provideInstance(retrofitProvider);
  }

  public static TaltelinPayService provideInstance(Provider<Retrofit> retrofitProvider) {
    // Retrofit is looked up lazily, at get() time.
    return proxyProvideTaltelinPayService(retrofitProvider.get());
  }

  public static TaltelinPayModule_ProvideTaltelinPayServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TaltelinPayModule_ProvideTaltelinPayServiceFactory(retrofitProvider);
  }

  public static TaltelinPayService proxyProvideTaltelinPayService(Retrofit retrofit) {
    // Throws with this message if the static provider returns null.
    return Preconditions.checkNotNull(TaltelinPayModule.provideTaltelinPayService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
