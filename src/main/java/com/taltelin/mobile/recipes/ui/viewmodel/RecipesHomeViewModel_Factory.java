package com.taltelin.mobile.recipes.ui.viewmodel;

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource;
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetMyFavoriteRecipes;
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetRecipes;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for RecipesHomeViewModel with seven dependencies, mixing data-layer pieces (cloud data
 * source, data mapper, executors) with use cases and the UI mapper.
 */
public final class RecipesHomeViewModel_Factory implements Factory<RecipesHomeViewModel> {
  private final Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider;

  /**
   * This is the data-layer RecipesDataMapper, not the UI RecipesViewModelDataMapper held further
   * down; the two types are easily confused.
   */
  private final Provider<RecipesDataMapper> dataMapperProvider;

  /**
   * AppExecutors reaches the view model as a direct dependency, so any threading it controls is
   * set by this binding.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<UseCaseGetRecipes> useCaseGetRecipesProvider;

  private final Provider<UseCaseGetMyFavoriteRecipes> useCaseGetMyFavoriteRecipesProvider;

  private final Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider;

  private final Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider;

  public RecipesHomeViewModel_Factory(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<UseCaseGetRecipes> useCaseGetRecipesProvider,
      Provider<UseCaseGetMyFavoriteRecipes> useCaseGetMyFavoriteRecipesProvider,
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider) {
    this.recipesCloudDataSourceProvider = recipesCloudDataSourceProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.useCaseGetRecipesProvider = useCaseGetRecipesProvider;
    this.useCaseGetMyFavoriteRecipesProvider = useCaseGetMyFavoriteRecipesProvider;
    this.recipesViewModelDataMapperProvider = recipesViewModelDataMapperProvider;
    this.taltelinUserManagerProvider = taltelinUserManagerProvider;
  }

  @Override
  public RecipesHomeViewModel get() {
    return provideInstance(recipesCloudDataSourceProvider, dataMapperProvider, appExecutorsProvider, useCaseGetRecipesProvider, useCaseGetMyFavoriteRecipesProvider, recipesViewModelDataMapperProvider, taltelinUserManagerProvider);
  }

  public static RecipesHomeViewModel provideInstance(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<UseCaseGetRecipes> useCaseGetRecipesProvider,
      Provider<UseCaseGetMyFavoriteRecipes> useCaseGetMyFavoriteRecipesProvider,
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider) {
    // All seven providers are resolved on each call, in constructor order; a failure in any
    // earlier provider stops construction before later ones are requested.
    return new RecipesHomeViewModel(recipesCloudDataSourceProvider.get(), dataMapperProvider.get(), appExecutorsProvider.get(), useCaseGetRecipesProvider.get(), useCaseGetMyFavoriteRecipesProvider.get(), recipesViewModelDataMapperProvider.get(), taltelinUserManagerProvider.get());
  }

  public static RecipesHomeViewModel_Factory create(
      Provider<RecipesCloudDataSource> recipesCloudDataSourceProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<UseCaseGetRecipes> useCaseGetRecipesProvider,
      Provider<UseCaseGetMyFavoriteRecipes> useCaseGetMyFavoriteRecipesProvider,
      Provider<RecipesViewModelDataMapper> recipesViewModelDataMapperProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerProvider) {
    return new RecipesHomeViewModel_Factory(recipesCloudDataSourceProvider, dataMapperProvider, appExecutorsProvider, useCaseGetRecipesProvider, useCaseGetMyFavoriteRecipesProvider, recipesViewModelDataMapperProvider, taltelinUserManagerProvider);
  }

  /**
   * The parameter is named recipeDataMapper while the field is dataMapperProvider; both refer to
   * the same RecipesDataMapper slot, second in the constructor.
   */
  public static RecipesHomeViewModel newRecipesHomeViewModel(
      RecipesCloudDataSource recipesCloudDataSource, RecipesDataMapper recipeDataMapper,
      AppExecutors appExecutors, UseCaseGetRecipes useCaseGetRecipes,
      UseCaseGetMyFavoriteRecipes useCaseGetMyFavoriteRecipes,
      RecipesViewModelDataMapper recipesViewModelDataMapper,
      TaltelinUserManagerComponent taltelinUserManagerComponent) {
    return new RecipesHomeViewModel(recipesCloudDataSource, recipeDataMapper, appExecutors, useCaseGetRecipes, useCaseGetMyFavoriteRecipes, recipesViewModelDataMapper, taltelinUserManagerComponent);
  }
}
