package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a FulfillmentService created from Retrofit through
 * CheckoutModule.provideFulfillmentService. A new call to the module is made on every get(), since
 * this factory holds no instance.
 */
public final class CheckoutModule_ProvideFulfillmentServiceFactory implements Factory<FulfillmentService> {
  private final CheckoutModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CheckoutModule_ProvideFulfillmentServiceFactory(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FulfillmentService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static FulfillmentService provideInstance(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched lazily per call, so the factory can be created before Retrofit is ready.
    return proxyProvideFulfillmentService(module, retrofitProvider.get());
  }

  public static CheckoutModule_ProvideFulfillmentServiceFactory create(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutModule_ProvideFulfillmentServiceFactory(module, retrofitProvider);
  }

  public static FulfillmentService proxyProvideFulfillmentService(CheckoutModule instance,
      Retrofit retrofit) {
    // A null from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideFulfillmentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
