package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.checkout.CheckoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a CheckoutService from the shared Retrofit instance by calling
 * CheckoutModule.provideCheckoutService. Nothing is cached, so each get() asks the module again.
 */
public final class CheckoutModule_ProvideCheckoutServiceFactory implements Factory<CheckoutService> {
  private final CheckoutModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CheckoutModule_ProvideCheckoutServiceFactory(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckoutService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CheckoutService provideInstance(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is resolved only when a service is requested, not at construction.
    return proxyProvideCheckoutService(module, retrofitProvider.get());
  }

  public static CheckoutModule_ProvideCheckoutServiceFactory create(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutModule_ProvideCheckoutServiceFactory(module, retrofitProvider);
  }

  public static CheckoutService proxyProvideCheckoutService(CheckoutModule instance,
      Retrofit retrofit) {
    // The module method must not return null. A null result throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(instance.provideCheckoutService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
