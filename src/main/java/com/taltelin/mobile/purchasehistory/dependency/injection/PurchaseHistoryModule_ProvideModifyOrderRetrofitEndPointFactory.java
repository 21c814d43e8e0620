package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory that asks the module to build the modify-order endpoint from the shared Retrofit
 * instance.
 */
public final class PurchaseHistoryModule_ProvideModifyOrderRetrofitEndPointFactory implements Factory<ModifyOrderRetrofitEndPoint> {
  private final Provider<Retrofit> retrofitProvider;

  public PurchaseHistoryModule_ProvideModifyOrderRetrofitEndPointFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModifyOrderRetrofitEndPoint get() {
    return provideInstance(retrofitProvider);
  }

  public static ModifyOrderRetrofitEndPoint provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched on every call, so whether it is reused depends on how it is
    // bound.
    return proxyProvideModifyOrderRetrofitEndPoint(retrofitProvider.get());
  }

  public static PurchaseHistoryModule_ProvideModifyOrderRetrofitEndPointFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PurchaseHistoryModule_ProvideModifyOrderRetrofitEndPointFactory(retrofitProvider);
  }

  public static ModifyOrderRetrofitEndPoint proxyProvideModifyOrderRetrofitEndPoint(
      Retrofit retrofit) {
    // A null endpoint from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideModifyOrderRetrofitEndPoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
