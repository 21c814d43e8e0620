package com.taltelin.mobile.recipes.provider.domain.interactor;

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource;
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Favorites use case built on the cloud data source plus the mapper, so it skips the repository
 * layer used by the recipe list and detail use cases.
 */
public final class UseCaseGetMyFavoriteRecipes_Factory implements Factory<UseCaseGetMyFavoriteRecipes> {
  private final Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider;

  private final Provider<RecipesDataMapper> dataMapperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseGetMyFavoriteRecipes_Factory(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.recipesCloudDataSourceProvider = recipesCloudDataSourceProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseGetMyFavoriteRecipes get() {
    return provideInstance(recipesCloudDataSourceProvider, dataMapperProvider, appExecutorsProvider);
  }

  public static UseCaseGetMyFavoriteRecipes provideInstance(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Order is data source, mapper, executors, matching the constructor; a mismatch here fails
    // compilation only when types differ.
    return new UseCaseGetMyFavoriteRecipes(recipesCloudDataSourceProvider.get(), dataMapperProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseGetMyFavoriteRecipes_Factory create(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Only captures the three providers; no instance is built until get().
    return new UseCaseGetMyFavoriteRecipes_Factory(recipesCloudDataSourceProvider, dataMapperProvider, appExecutorsProvider);
  }

  /**
   * Same construction from already resolved dependencies, outside the provider path.
   */
  public static UseCaseGetMyFavoriteRecipes newUseCaseGetMyFavoriteRecipes(
      RecipesCloudDataSource recipesCloudDataSource, RecipesDataMapper dataMapper,
      AppExecutors appExecutors) {
    return new UseCaseGetMyFavoriteRecipes(recipesCloudDataSource, dataMapper, appExecutors);
  }
}
