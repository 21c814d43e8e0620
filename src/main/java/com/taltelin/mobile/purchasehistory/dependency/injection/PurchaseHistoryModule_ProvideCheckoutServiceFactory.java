package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.checkout.CheckoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for CheckoutService, produced from a Retrofit instance.
 */
public final class PurchaseHistoryModule_ProvideCheckoutServiceFactory implements Factory<CheckoutService> {
  private final Provider<Retrofit> retrofitProvider;

  public PurchaseHistoryModule_ProvideCheckoutServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckoutService get() {
    return provideInstance(retrofitProvider);
  }

  /**
   * Resolves Retrofit on each call; whether that instance is shared depends on how it is bound in
   * the component.
   */
  public static CheckoutService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideCheckoutService(retrofitProvider.get());
  }

  public static PurchaseHistoryModule_ProvideCheckoutServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PurchaseHistoryModule_ProvideCheckoutServiceFactory(retrofitProvider);
  }

  /**
   * A null service from the module throws a NullPointerException.
   */
  public static CheckoutService proxyProvideCheckoutService(Retrofit retrofit) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideCheckoutService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
