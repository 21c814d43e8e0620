package com.taltelin.mobile.krogerpay.config;

import com.taltelin.mobile.communications.service.CommunicationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a CommunicationsApi by calling the companion module's provider with a Retrofit taken
 * from the injected provider, so each get() builds from the current Retrofit binding.
 */
public final class TaltelinPayModule_Companion_ProvideCommunicationsApiFactory implements Factory<CommunicationsApi> {
  private final TaltelinPayModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public TaltelinPayModule_Companion_ProvideCommunicationsApiFactory(
      TaltelinPayModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunicationsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CommunicationsApi provideInstance(TaltelinPayModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved only when an instance is requested, not when the factory is created.
    return proxyProvideCommunicationsApi(module, retrofitProvider.get());
  }

  public static TaltelinPayModule_Companion_ProvideCommunicationsApiFactory create(
      TaltelinPayModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new TaltelinPayModule_Companion_ProvideCommunicationsApiFactory(module, retrofitProvider);
  }

  public static CommunicationsApi proxyProvideCommunicationsApi(TaltelinPayModule.Companion instance,
      Retrofit retrofit) {
    // A null from the module method fails here with the given message rather than reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideCommunicationsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
