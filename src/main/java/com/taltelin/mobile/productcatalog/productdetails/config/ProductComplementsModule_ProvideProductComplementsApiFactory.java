package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.productcomplements.service.ProductComplementsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Static-method variant of the complements API binding. Unlike the Companion factory, it needs no
 * module instance. Each get() pulls a fresh Retrofit from the provider.
 */
public final class ProductComplementsModule_ProvideProductComplementsApiFactory implements Factory<ProductComplementsService> {
  private final Provider<Retrofit> retrofitProvider;

  public ProductComplementsModule_ProvideProductComplementsApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductComplementsService get() {
    return provideInstance(retrofitProvider);
  }

  public static ProductComplementsService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideProductComplementsApi(retrofitProvider.get());
  }

  public static ProductComplementsModule_ProvideProductComplementsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProductComplementsModule_ProvideProductComplementsApiFactory(retrofitProvider);
  }

  /**
   * Rejects a null service from ProductComplementsModule.provideProductComplementsApi with
   * NullPointerException instead of passing it on to injection sites.
   */
  public static ProductComplementsService proxyProvideProductComplementsApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(ProductComplementsModule.provideProductComplementsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
