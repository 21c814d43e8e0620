package com.taltelin.mobile.krogerpay.config;

import com.taltelin.mobile.communications.service.CommunicationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Static variant: calls TaltelinPayModule.provideCommunicationsApi directly, so no module instance
 * is held.
 */
public final class TaltelinPayModule_ProvideCommunicationsApiFactory implements Factory<CommunicationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TaltelinPayModule_ProvideCommunicationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunicationsApi get() {
    return provideInstance(retrofitProvider);
  }

  public static CommunicationsApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched per call, so an unscoped Retrofit binding yields a new one each
    // time.
    return proxyProvideCommunicationsApi(retrofitProvider.get());
  }

  public static TaltelinPayModule_ProvideCommunicationsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TaltelinPayModule_ProvideCommunicationsApiFactory(retrofitProvider);
  }

  public static CommunicationsApi proxyProvideCommunicationsApi(Retrofit retrofit) {
    // Non-null is enforced here; a null from the provider method throws with this message.
    return Preconditions.checkNotNull(TaltelinPayModule.provideCommunicationsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
