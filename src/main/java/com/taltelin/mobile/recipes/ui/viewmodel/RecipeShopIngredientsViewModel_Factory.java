package com.taltelin.mobile.recipes.ui.viewmodel;

import com.taltelin.mobile.recipes.domain.UseCaseSyncProducts;
import com.taltelin.mobile.recipes.domain.UseCaseSyncSingleProduct;
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseFetchRecipeIngredients;
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetRecipeProductIngredients;
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for RecipeShopIngredientsViewModel, which takes five dependencies; a new view model is
 * made on every get().
 */
public final class RecipeShopIngredientsViewModel_Factory implements Factory<RecipeShopIngredientsViewModel> {
  private final Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider;

  /**
   * The field name says "GetIngredients" while the type is UseCaseFetchRecipeIngredients; go by
   * the type when rewiring.
   */
  private final Provider<UseCaseFetchRecipeIngredients> useCaseGetIngredientsProvider;

  /**
   * Distinct from the fetch use case above: this provider supplies
   * UseCaseGetRecipeProductIngredients, and the two must not be swapped in the constructor call.
   */
  private final Provider<UseCaseGetRecipeProductIngredients> useCaseProductIngredientsProvider;

  /**
   * Both the bulk product sync and the single-product sync are injected; they are separate types
   * and occupy the fourth and fifth constructor slots.
   */
  private final Provider<UseCaseSyncProducts> useCaseSyncProductsProvider;

  private final Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider;

  public RecipeShopIngredientsViewModel_Factory(
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseFetchRecipeIngredients> useCaseGetIngredientsProvider,
      Provider<UseCaseGetRecipeProductIngredients> useCaseProductIngredientsProvider,
      Provider<UseCaseSyncProducts> useCaseSyncProductsProvider,
      Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider) {
    this.recipesViewModelDataMapperProvider = recipesViewModelDataMapperProvider;
    this.useCaseGetIngredientsProvider = useCaseGetIngredientsProvider;
    this.useCaseProductIngredientsProvider = useCaseProductIngredientsProvider;
    this.useCaseSyncProductsProvider = useCaseSyncProductsProvider;
    this.useCaseSyncSingleProductProvider = useCaseSyncSingleProductProvider;
  }

  @Override
  public RecipeShopIngredientsViewModel get() {
    return provideInstance(recipesViewModelDataMapperProvider, useCaseGetIngredientsProvider, useCaseProductIngredientsProvider, useCaseSyncProductsProvider, useCaseSyncSingleProductProvider);
  }

  public static RecipeShopIngredientsViewModel provideInstance(
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseFetchRecipeIngredients> useCaseGetIngredientsProvider,
      Provider<UseCaseGetRecipeProductIngredients> useCaseProductIngredientsProvider,
      Provider<UseCaseSyncProducts> useCaseSyncProductsProvider,
      Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider) {
    // Providers are resolved left to right in this exact order, matching the view model
    // constructor parameters; reordering here without changing the constructor would fail to
    // compile only where adjacent types differ.
    return new RecipeShopIngredientsViewModel(recipesViewModelDataMapperProvider.get(), useCaseGetIngredientsProvider.get(), useCaseProductIngredientsProvider.get(), useCaseSyncProductsProvider.get(), useCaseSyncSingleProductProvider.get());
  }

  public static RecipeShopIngredientsViewModel_Factory create(
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseFetchRecipeIngredients> useCaseGetIngredientsProvider,
      Provider<UseCaseGetRecipeProductIngredients> useCaseProductIngredientsProvider,
      Provider<UseCaseSyncProducts> useCaseSyncProductsProvider,
      Provider<UseCaseSyncSingleProduct> useCaseSyncSingleProductProvider) {
    return new RecipeShopIngredientsViewModel_Factory(recipesViewModelDataMapperProvider, useCaseGetIngredientsProvider, useCaseProductIngredientsProvider, useCaseSyncProductsProvider, useCaseSyncSingleProductProvider);
  }

  public static RecipeShopIngredientsViewModel newRecipeShopIngredientsViewModel(
      RecipesViewModelDataMapper recipesViewModelDataMapper,
      UseCaseFetchRecipeIngredients useCaseGetIngredients,
      UseCaseGetRecipeProductIngredients useCaseProductIngredients,
      UseCaseSyncProducts useCaseSyncProducts,
      UseCaseSyncSingleProduct useCaseSyncSingleProduct) {
    return new RecipeShopIngredientsViewModel(recipesViewModelDataMapper, useCaseGetIngredients, useCaseProductIngredients, useCaseSyncProducts, useCaseSyncSingleProduct);
  }
}
