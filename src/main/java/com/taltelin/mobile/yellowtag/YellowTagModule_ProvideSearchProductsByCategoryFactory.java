package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.commons.service.ProductCatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ProductCatalogApi from the module using a Retrofit taken from its provider on each get
 * call; nothing is cached here.
 */
public final class YellowTagModule_ProvideSearchProductsByCategoryFactory implements Factory<ProductCatalogApi> {
  private final YellowTagModule module;

  private final Provider<Retrofit> retrofitProvider;

  public YellowTagModule_ProvideSearchProductsByCategoryFactory(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductCatalogApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProductCatalogApi provideInstance(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideSearchProductsByCategory(module, retrofitProvider.get());
  }

  public static YellowTagModule_ProvideSearchProductsByCategoryFactory create(
      YellowTagModule module, Provider<Retrofit> retrofitProvider) {
    return new YellowTagModule_ProvideSearchProductsByCategoryFactory(module, retrofitProvider);
  }

  public static ProductCatalogApi proxyProvideSearchProductsByCategory(YellowTagModule instance,
      Retrofit retrofit) {
    // The module method must not return null; a null result throws with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideSearchProductsByCategory(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
