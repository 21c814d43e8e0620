package com.taltelin.mobile.regulars.interactor;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds a ProductInteractor from three providers; nothing is cached, so every get() returns a new
 * instance unless a scoped binding wraps this factory.
 */
public final class ProductInteractor_Factory implements Factory<ProductInteractor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  public ProductInteractor_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  /**
   * Resolves all three providers on every call, so their own scoping decides whether dependencies
   * are shared.
   */
  @Override
  public ProductInteractor get() {
    return provideInstance(taltelinContextProvider, executorProvider, productFetcherProvider);
  }

  public static ProductInteractor provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    // Argument order must match the ProductInteractor constructor: context, executor, fetcher.
    return new ProductInteractor(taltelinContextProvider.get(), executorProvider.get(), productFetcherProvider.get());
  }

  public static ProductInteractor_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    return new ProductInteractor_Factory(taltelinContextProvider, executorProvider, productFetcherProvider);
  }

  /**
   * Builds directly from ready instances, bypassing providers, for callers that already hold the
   * dependencies.
   */
  public static ProductInteractor newProductInteractor(TaltelinContext taltelinContext, Executor executor,
      EnrichedProductFetcher productFetcher) {
    return new ProductInteractor(taltelinContext, executor, productFetcher);
  }
}
