package com.taltelin.mobile.krogerpay.config;

import com.taltelin.mobile.krogerpay.service.TaltelinPayService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a TaltelinPayService from the companion module, drawing a Retrofit from the provider on
 * every get() call.
 */
public final class TaltelinPayModule_Companion_ProvideTaltelinPayServiceFactory implements Factory<TaltelinPayService> {
  private final TaltelinPayModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public TaltelinPayModule_Companion_ProvideTaltelinPayServiceFactory(
      TaltelinPayModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TaltelinPayService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TaltelinPayService provideInstance(TaltelinPayModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // Resolving Retrofit here defers building it until a service is first asked for.
    return proxyProvideTaltelinPayService(module, retrofitProvider.get());
  }

  public static TaltelinPayModule_Companion_ProvideTaltelinPayServiceFactory create(
      TaltelinPayModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new TaltelinPayModule_Companion_ProvideTaltelinPayServiceFactory(module, retrofitProvider);
  }

  public static TaltelinPayService proxyProvideTaltelinPayService(TaltelinPayModule.Companion instance,
      Retrofit retrofit) {
    // The module method must not return null; a null result throws here with this message.
    return Preconditions.checkNotNull(instance.provideTaltelinPayService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
