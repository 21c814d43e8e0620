package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory that creates the purchase history API from Retrofit.
 */
public final class PurchaseHistoryModule_ProvidePurchaseHistoryApiFactory implements Factory<PurchaseHistoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PurchaseHistoryModule_ProvidePurchaseHistoryApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchaseHistoryApi get() {
    return provideInstance(retrofitProvider);
  }

  public static PurchaseHistoryApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // Resolves Retrofit on each call; any reuse of the API instance comes from how this factory is
    // scoped.
    return proxyProvidePurchaseHistoryApi(retrofitProvider.get());
  }

  public static PurchaseHistoryModule_ProvidePurchaseHistoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PurchaseHistoryModule_ProvidePurchaseHistoryApiFactory(retrofitProvider);
  }

  public static PurchaseHistoryApi proxyProvidePurchaseHistoryApi(Retrofit retrofit) {
    // A null API from the module fails here instead of later inside a presenter.
    return Preconditions.checkNotNull(PurchaseHistoryModule.providePurchaseHistoryApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
