package com.taltelin.mobile.recipes.provider.domain.interactor;

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource;
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Marking a favorite goes straight to the cloud data source, like fetching favorites, not through
 * the repository.
 */
public final class UseCaseMarkFavoriteRecipe_Factory implements Factory<UseCaseMarkFavoriteRecipe> {
  private final Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider;

  private final Provider<RecipesDataMapper> dataMapperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseMarkFavoriteRecipe_Factory(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.recipesCloudDataSourceProvider = recipesCloudDataSourceProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseMarkFavoriteRecipe get() {
    return provideInstance(recipesCloudDataSourceProvider, dataMapperProvider, appExecutorsProvider);
  }

  public static UseCaseMarkFavoriteRecipe provideInstance(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // A new use case is built per get(); the mapper here is a separate instance from any other
    // consumer's.
    return new UseCaseMarkFavoriteRecipe(recipesCloudDataSourceProvider.get(), dataMapperProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseMarkFavoriteRecipe_Factory create(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Stores the three providers unresolved until the first get().
    return new UseCaseMarkFavoriteRecipe_Factory(recipesCloudDataSourceProvider, dataMapperProvider, appExecutorsProvider);
  }

  /**
   * Direct construction for callers that already hold the data source, mapper and executors.
   */
  public static UseCaseMarkFavoriteRecipe newUseCaseMarkFavoriteRecipe(
      RecipesCloudDataSource recipesCloudDataSource, RecipesDataMapper dataMapper,
      AppExecutors appExecutors) {
    return new UseCaseMarkFavoriteRecipe(recipesCloudDataSource, dataMapper, appExecutors);
  }
}
