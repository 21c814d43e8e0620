package com.taltelin.mobile.recipes.ui.viewmodel;

import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetRecipesDetail;
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseMarkFavoriteRecipe;
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for RecipeDetailViewModel. Providers are stored unresolved; each get() resolves all four
 * and constructs a new view model.
 */
public final class RecipeDetailViewModel_Factory implements Factory<RecipeDetailViewModel> {
  private final Provider<UseCaseGetRecipesDetail> useCaseGetRecipesDetailProvider;

  private final Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider;

  private final Provider<UseCaseMarkFavoriteRecipe> useCaseMarkFavoriteRecipeProvider;

  private final Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider;

  public RecipeDetailViewModel_Factory(
      Provider<UseCaseGetRecipesDetail> useCaseGetRecipesDetailProvider,
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseMarkFavoriteRecipe> useCaseMarkFavoriteRecipeProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider) {
    this.useCaseGetRecipesDetailProvider = useCaseGetRecipesDetailProvider;
    this.recipesViewModelDataMapperProvider = recipesViewModelDataMapperProvider;
    this.useCaseMarkFavoriteRecipeProvider = useCaseMarkFavoriteRecipeProvider;
    this.taltelinUserManagerProvider = taltelinUserManagerProvider;
  }

  @Override
  public RecipeDetailViewModel get() {
    return provideInstance(useCaseGetRecipesDetailProvider, recipesViewModelDataMapperProvider, useCaseMarkFavoriteRecipeProvider, taltelinUserManagerProvider);
  }

  public static RecipeDetailViewModel provideInstance(
      Provider<UseCaseGetRecipesDetail> useCaseGetRecipesDetailProvider,
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseMarkFavoriteRecipe> useCaseMarkFavoriteRecipeProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider) {
    // Each provider's get() runs in argument order: detail use case, data mapper, favorite use
    // case, user manager. If one throws, the later ones are never requested and no view model is
    // built.
    return new RecipeDetailViewModel(useCaseGetRecipesDetailProvider.get(), recipesViewModelDataMapperProvider.get(), useCaseMarkFavoriteRecipeProvider.get(), taltelinUserManagerProvider.get());
  }

  /**
   * Static entry point Dagger uses to wire this factory into a component; it only wraps the
   * providers and resolves nothing.
   */
  public static RecipeDetailViewModel_Factory create(
      Provider<UseCaseGetRecipesDetail> useCaseGetRecipesDetailProvider,
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<UseCaseMarkFavoriteRecipe> useCaseMarkFavoriteRecipeProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider) {
    return new RecipeDetailViewModel_Factory(useCaseGetRecipesDetailProvider, recipesViewModelDataMapperProvider, useCaseMarkFavoriteRecipeProvider, taltelinUserManagerProvider);
  }

  /**
   * Same construction as provideInstance but with ready instances, so any scoping the providers
   * would apply is skipped.
   */
  public static RecipeDetailViewModel newRecipeDetailViewModel(
      UseCaseGetRecipesDetail useCaseGetRecipesDetail,
      RecipesViewModelDataMapper recipesViewModelDataMapper,
      UseCaseMarkFavoriteRecipe useCaseMarkFavoriteRecipe,
      TaltelinUserManagerComponent taltelinUserManagerComponent) {
    return new RecipeDetailViewModel(useCaseGetRecipesDetail, recipesViewModelDataMapper, useCaseMarkFavoriteRecipe, taltelinUserManagerComponent);
  }
}
