package com.taltelin.mobile.recipes.provider.domain.interactor;

import com.taltelin.mobile.recipes.provider.domain.RecipesRepository;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Depends on the RecipesRepository interface, which the module factory supplies after a not-null
 * check.
 */
public final class UseCaseGetRecipeProductIngredients_Factory implements Factory<UseCaseGetRecipeProductIngredients> {
  private final Provider<RecipesRepository> recipesRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseGetRecipeProductIngredients_Factory(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.recipesRepositoryProvider = recipesRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseGetRecipeProductIngredients get() {
    return provideInstance(recipesRepositoryProvider, appExecutorsProvider);
  }

  public static UseCaseGetRecipeProductIngredients provideInstance(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Resolving the repository provider here can run the module's provides method, so a null from
    // it fails during this call.
    return new UseCaseGetRecipeProductIngredients(recipesRepositoryProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseGetRecipeProductIngredients_Factory create(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Stores providers only; neither the repository nor the executors are created yet.
    return new UseCaseGetRecipeProductIngredients_Factory(recipesRepositoryProvider, appExecutorsProvider);
  }

  /**
   * Direct construction from a repository and executors the caller already holds.
   */
  public static UseCaseGetRecipeProductIngredients newUseCaseGetRecipeProductIngredients(
      RecipesRepository recipesRepository, AppExecutors appExecutors) {
    return new UseCaseGetRecipeProductIngredients(recipesRepository, appExecutors);
  }
}
