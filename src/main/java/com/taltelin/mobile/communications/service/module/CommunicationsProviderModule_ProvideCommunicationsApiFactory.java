package com.taltelin.mobile.communications.service.module;

import com.taltelin.mobile.communications.service.MobileCommunicationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies MobileCommunicationsApi by delegating to the module's provideCommunicationsApi with a
 * Retrofit instance.
 */
public final class CommunicationsProviderModule_ProvideCommunicationsApiFactory implements Factory<MobileCommunicationsApi> {
  private final CommunicationsProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommunicationsProviderModule_ProvideCommunicationsApiFactory(
      CommunicationsProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileCommunicationsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static MobileCommunicationsApi provideInstance(CommunicationsProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved lazily, once per get call.
    return proxyProvideCommunicationsApi(module, retrofitProvider.get());
  }

  public static CommunicationsProviderModule_ProvideCommunicationsApiFactory create(
      CommunicationsProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new CommunicationsProviderModule_ProvideCommunicationsApiFactory(module, retrofitProvider);
  }

  public static MobileCommunicationsApi proxyProvideCommunicationsApi(
      CommunicationsProviderModule instance, Retrofit retrofit) {
    // Fails fast with the given message if the module method returns null, because that binding is
    // not Nullable.
    return Preconditions.checkNotNull(instance.provideCommunicationsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
