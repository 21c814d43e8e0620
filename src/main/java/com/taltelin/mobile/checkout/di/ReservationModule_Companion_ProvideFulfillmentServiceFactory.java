package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies FulfillmentService through the module's Companion object. The provides method is an
 * instance member there, unlike the static call in the sibling factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationModule_Companion_ProvideFulfillmentServiceFactory implements Factory<FulfillmentService> {
  private final ReservationModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public ReservationModule_Companion_ProvideFulfillmentServiceFactory(ReservationModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FulfillmentService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static FulfillmentService provideInstance(ReservationModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved from its provider on each call, and nothing in this class caches the
    // resulting service.
    return proxyProvideFulfillmentService(module, retrofitProvider.get());
  }

  public static ReservationModule_Companion_ProvideFulfillmentServiceFactory create(
      ReservationModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new ReservationModule_Companion_ProvideFulfillmentServiceFactory(module, retrofitProvider);
  }

  public static FulfillmentService proxyProvideFulfillmentService(ReservationModule.Companion instance,
      Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException carrying this message, rather
    // than at a later injection site.
    return Preconditions.checkNotNull(instance.provideFulfillmentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
