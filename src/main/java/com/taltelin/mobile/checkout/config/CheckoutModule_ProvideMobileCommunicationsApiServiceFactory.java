package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.communications.service.MobileCommunicationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the MobileCommunicationsApi built by
 * CheckoutModule.provideMobileCommunicationsApiService from Retrofit. The factory stores only the
 * module and the provider and caches no result, so repeated get() calls all go back to the module.
 */
public final class CheckoutModule_ProvideMobileCommunicationsApiServiceFactory implements Factory<MobileCommunicationsApi> {
  private final CheckoutModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CheckoutModule_ProvideMobileCommunicationsApiServiceFactory(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileCommunicationsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static MobileCommunicationsApi provideInstance(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is obtained only at request time, each time a service is requested.
    return proxyProvideMobileCommunicationsApiService(module, retrofitProvider.get());
  }

  public static CheckoutModule_ProvideMobileCommunicationsApiServiceFactory create(
      CheckoutModule module, Provider<Retrofit> retrofitProvider) {
    return new CheckoutModule_ProvideMobileCommunicationsApiServiceFactory(module, retrofitProvider);
  }

  public static MobileCommunicationsApi proxyProvideMobileCommunicationsApiService(
      CheckoutModule instance, Retrofit retrofit) {
    // The module method is not nullable. A null return becomes a NullPointerException here rather
    // than a later failure at the caller.
    return Preconditions.checkNotNull(instance.provideMobileCommunicationsApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
