package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory that builds the store locator service from Retrofit for this module's graph.
 */
public final class PurchaseHistoryModule_StoreLocatorServiceFactory implements Factory<StoreLocatorService> {
  private final Provider<Retrofit> retrofitProvider;

  public PurchaseHistoryModule_StoreLocatorServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreLocatorService get() {
    return provideInstance(retrofitProvider);
  }

  public static StoreLocatorService provideInstance(Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched per call and passed straight to the module method.
    return proxyStoreLocatorService(retrofitProvider.get());
  }

  public static PurchaseHistoryModule_StoreLocatorServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PurchaseHistoryModule_StoreLocatorServiceFactory(retrofitProvider);
  }

  public static StoreLocatorService proxyStoreLocatorService(Retrofit retrofit) {
    // Null from the module is turned into a NullPointerException at injection time.
    return Preconditions.checkNotNull(PurchaseHistoryModule.storeLocatorService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
