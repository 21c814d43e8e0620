package com.taltelin.mobile.recipes.provider.data.repository;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource;
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the concrete repository; the module factory above asks for this type and exposes it
 * as RecipesRepository.
 */
public final class RecipesRepositoryImpl_Factory implements Factory<RecipesRepositoryImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  /**
   * Typed as the RecipesCloudDataSource interface, so whichever implementation the graph binds is
   * injected here.
   */
  private final Provider<RecipesCloudDataSource> cloudDataSourceProvider;

  private final Provider<RecipesDataMapper> recipesDataMapperProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  public RecipesRepositoryImpl_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RecipesCloudDataSource> cloudDataSourceProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.cloudDataSourceProvider = cloudDataSourceProvider;
    this.recipesDataMapperProvider = recipesDataMapperProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public RecipesRepositoryImpl get() {
    return provideInstance(taltelinContextProvider, cloudDataSourceProvider, recipesDataMapperProvider, productFetcherProvider);
  }

  public static RecipesRepositoryImpl provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RecipesCloudDataSource> cloudDataSourceProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    // All four dependencies are resolved on each call; whether they are shared depends on how each
    // is scoped in the graph.
    return new RecipesRepositoryImpl(taltelinContextProvider.get(), cloudDataSourceProvider.get(), recipesDataMapperProvider.get(), productFetcherProvider.get());
  }

  public static RecipesRepositoryImpl_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RecipesCloudDataSource> cloudDataSourceProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider) {
    // Stores providers only, so building the graph does not construct the repository.
    return new RecipesRepositoryImpl_Factory(taltelinContextProvider, cloudDataSourceProvider, recipesDataMapperProvider, productFetcherProvider);
  }

  /**
   * Direct construction from resolved dependencies, with the same argument order as
   * provideInstance.
   */
  public static RecipesRepositoryImpl newRecipesRepositoryImpl(TaltelinContext taltelinContext,
      RecipesCloudDataSource cloudDataSource, RecipesDataMapper recipesDataMapper,
      EnrichedProductFetcher productFetcher) {
    return new RecipesRepositoryImpl(taltelinContext, cloudDataSource, recipesDataMapper, productFetcher);
  }
}
