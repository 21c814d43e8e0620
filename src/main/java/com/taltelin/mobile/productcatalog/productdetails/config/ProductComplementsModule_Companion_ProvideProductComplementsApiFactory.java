package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.productcomplements.service.ProductComplementsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ProductComplementsService through the Companion instance of ProductComplementsModule.
 * It asks retrofitProvider for a Retrofit on every get(), so it does no caching of its own.
 */
public final class ProductComplementsModule_Companion_ProvideProductComplementsApiFactory implements Factory<ProductComplementsService> {
  private final ProductComplementsModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public ProductComplementsModule_Companion_ProvideProductComplementsApiFactory(
      ProductComplementsModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductComplementsService get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Resolves the Retrofit dependency at call time, then hands off to the checked proxy.
   */
  public static ProductComplementsService provideInstance(ProductComplementsModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideProductComplementsApi(module, retrofitProvider.get());
  }

  public static ProductComplementsModule_Companion_ProvideProductComplementsApiFactory create(
      ProductComplementsModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new ProductComplementsModule_Companion_ProvideProductComplementsApiFactory(module, retrofitProvider);
  }

  public static ProductComplementsService proxyProvideProductComplementsApi(
      ProductComplementsModule.Companion instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProductComplementsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
