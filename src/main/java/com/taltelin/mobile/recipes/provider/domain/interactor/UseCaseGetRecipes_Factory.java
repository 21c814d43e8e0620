package com.taltelin.mobile.recipes.provider.domain.interactor;

import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Recipe list use case; same dependency shape as the detail use case: repository, mapper and
 * executors.
 */
public final class UseCaseGetRecipes_Factory implements Factory<UseCaseGetRecipes> {
  private final Provider<RecipesRepository> recipesRepositoryProvider;

  private final Provider<RecipesDataMapper> recipesDataMapperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseGetRecipes_Factory(Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.recipesRepositoryProvider = recipesRepositoryProvider;
    this.recipesDataMapperProvider = recipesDataMapperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseGetRecipes get() {
    return provideInstance(recipesRepositoryProvider, recipesDataMapperProvider, appExecutorsProvider);
  }

  public static UseCaseGetRecipes provideInstance(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Each get() builds a new use case and resolves its three dependencies again.
    return new UseCaseGetRecipes(recipesRepositoryProvider.get(), recipesDataMapperProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseGetRecipes_Factory create(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Captures providers without resolving them, so graph setup stays cheap.
    return new UseCaseGetRecipes_Factory(recipesRepositoryProvider, recipesDataMapperProvider, appExecutorsProvider);
  }

  /**
   * Bypasses providers; argument order matches the constructor.
   */
  public static UseCaseGetRecipes newUseCaseGetRecipes(RecipesRepository recipesRepository,
      RecipesDataMapper recipesDataMapper, AppExecutors appExecutors) {
    return new UseCaseGetRecipes(recipesRepository, recipesDataMapper, appExecutors);
  }
}
