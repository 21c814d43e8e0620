package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.checkout.service.api.ShippingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the ShippingService through CheckoutModule.provideShippingOptionsApi. The binding type
 * is ShippingService even though the method name says shipping options API. No instance is
 * retained between get() calls.
 */
public final class CheckoutModule_ProvideShippingOptionsApiFactory implements Factory<ShippingService> {
  private final CheckoutModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CheckoutModule_ProvideShippingOptionsApiFactory(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShippingService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ShippingService provideInstance(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is resolved on every call, not once.
    return proxyProvideShippingOptionsApi(module, retrofitProvider.get());
  }

  public static CheckoutModule_ProvideShippingOptionsApiFactory create(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutModule_ProvideShippingOptionsApiFactory(module, retrofitProvider);
  }

  public static ShippingService proxyProvideShippingOptionsApi(CheckoutModule instance,
      Retrofit retrofit) {
    // A null ShippingService from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNull(instance.provideShippingOptionsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
