package com.taltelin.mobile.itemcache.service.ws;

import commons.service.RecommendedProductsService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new adapter on every get(); it holds the service provider and
 * resolves it only at that moment.
 */
public final class RecommendedProductWebServiceAdapter_Factory implements Factory<RecommendedProductWebServiceAdapter> {
  private final Provider<RecommendedProductsService> recommendedProductsServiceProvider;

  public RecommendedProductWebServiceAdapter_Factory(
      Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
    this.recommendedProductsServiceProvider = recommendedProductsServiceProvider;
  }

  @Override
  public RecommendedProductWebServiceAdapter get() {
    return provideInstance(recommendedProductsServiceProvider);
  }

  public static RecommendedProductWebServiceAdapter provideInstance(
      Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
    // The provider is resolved per call, so any scoping of the service is decided by the provider,
    // not by this factory.
    return new RecommendedProductWebServiceAdapter(recommendedProductsServiceProvider.get());
  }

  public static RecommendedProductWebServiceAdapter_Factory create(
      Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
    return new RecommendedProductWebServiceAdapter_Factory(recommendedProductsServiceProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a service instance.
   */
  public static RecommendedProductWebServiceAdapter newRecommendedProductWebServiceAdapter(
      RecommendedProductsService recommendedProductsService) {
    return new RecommendedProductWebServiceAdapter(recommendedProductsService);
  }
}
