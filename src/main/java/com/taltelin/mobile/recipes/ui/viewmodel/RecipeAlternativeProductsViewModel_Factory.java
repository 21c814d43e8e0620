package com.taltelin.mobile.recipes.ui.viewmodel;

import com.taltelin.mobile.recipes.domain.UseCaseSyncSingleProduct;
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RecipeAlternativeProductsViewModel from two providers; no instance is cached here, so
 * every get() creates a new view model.
 */
public final class RecipeAlternativeProductsViewModel_Factory implements Factory<RecipeAlternativeProductsViewModel> {
  private final Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider;

  private final Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider;

  public RecipeAlternativeProductsViewModel_Factory(
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider) {
    this.recipesViewModelDataMapperProvider = recipesViewModelDataMapperProvider;
    this.useCaseSyncSingleProductProvider = useCaseSyncSingleProductProvider;
  }

  @Override
  public RecipeAlternativeProductsViewModel get() {
    return provideInstance(recipesViewModelDataMapperProvider, useCaseSyncSingleProductProvider);
  }

  public static RecipeAlternativeProductsViewModel provideInstance(
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider) {
    // Argument order must match the view model constructor: data mapper first, then the
    // single-product sync use case. Both parameters would not be swapped silently since their
    // types differ.
    return new RecipeAlternativeProductsViewModel(recipesViewModelDataMapperProvider.get(), useCaseSyncSingleProductProvider.get());
  }

  public static RecipeAlternativeProductsViewModel_Factory create(
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider) {
    return new RecipeAlternativeProductsViewModel_Factory(recipesViewModelDataMapperProvider, useCaseSyncSingleProductProvider);
  }

  /**
   * Direct constructor path for callers that already hold the dependencies, bypassing providers
   * entirely.
   */
  public static RecipeAlternativeProductsViewModel newRecipeAlternativeProductsViewModel(
      RecipesViewModelDataMapper recipesViewModelDataMapper,
      UseCaseSyncSingleProduct useCaseSyncSingleProduct) {
    return new RecipeAlternativeProductsViewModel(recipesViewModelDataMapper, useCaseSyncSingleProduct);
  }
}
