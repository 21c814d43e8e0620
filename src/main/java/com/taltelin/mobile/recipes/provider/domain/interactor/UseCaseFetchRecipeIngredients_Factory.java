package com.taltelin.mobile.recipes.provider.domain.interactor;

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the ingredients use case straight on the cloud data source, not on the repository.
 */
public final class UseCaseFetchRecipeIngredients_Factory implements Factory<UseCaseFetchRecipeIngredients> {
  private final Provider<RecipesCloudDataSource> cloudDataSourceProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseFetchRecipeIngredients_Factory(
      Provider<RecipesCloudDataSource> cloudDataSourceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.cloudDataSourceProvider = cloudDataSourceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseFetchRecipeIngredients get() {
    return provideInstance(cloudDataSourceProvider, appExecutorsProvider);
  }

  public static UseCaseFetchRecipeIngredients provideInstance(
      Provider<RecipesCloudDataSource> cloudDataSourceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // A fresh use case is built per get(), each holding whatever data source and executors the
    // providers return at that moment.
    return new UseCaseFetchRecipeIngredients(cloudDataSourceProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseFetchRecipeIngredients_Factory create(
      Provider<RecipesCloudDataSource> cloudDataSourceProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Keeps providers unresolved; the data source is not created until the first get().
    return new UseCaseFetchRecipeIngredients_Factory(cloudDataSourceProvider, appExecutorsProvider);
  }

  /**
   * Constructs without providers, for callers that already hold the data source and executors.
   */
  public static UseCaseFetchRecipeIngredients newUseCaseFetchRecipeIngredients(
      RecipesCloudDataSource cloudDataSource, AppExecutors appExecutors) {
    return new UseCaseFetchRecipeIngredients(cloudDataSource, appExecutors);
  }
}
