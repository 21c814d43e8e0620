package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Same contract as the Companion variant, but it calls a static module method, so no module
 * instance is held.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationModule_ProvideFulfillmentServiceFactory implements Factory<FulfillmentService> {
  private final Provider<Retrofit> retrofitProvider;

  public ReservationModule_ProvideFulfillmentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FulfillmentService get() {
    return provideInstance(retrofitProvider);
  }

  public static FulfillmentService provideInstance(Provider<Retrofit> retrofitProvider) {
    // Each get() resolves Retrofit again and asks the module for a service. No result is kept
    // here.
    return proxyProvideFulfillmentService(retrofitProvider.get());
  }

  public static ReservationModule_ProvideFulfillmentServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ReservationModule_ProvideFulfillmentServiceFactory(retrofitProvider);
  }

  public static FulfillmentService proxyProvideFulfillmentService(Retrofit retrofit) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(ReservationModule.provideFulfillmentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
