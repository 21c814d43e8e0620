package com.taltelin.mobile.recipes.provider.domain.interactor;

import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Detail use case reads through the repository interface and also gets its own mapper instance.
 */
public final class UseCaseGetRecipesDetail_Factory implements Factory<UseCaseGetRecipesDetail> {
  private final Provider<RecipesRepository> recipesRepositoryProvider;

  private final Provider<RecipesDataMapper> dataMapperProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseGetRecipesDetail_Factory(Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.recipesRepositoryProvider = recipesRepositoryProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseGetRecipesDetail get() {
    return provideInstance(recipesRepositoryProvider, dataMapperProvider, appExecutorsProvider);
  }

  public static UseCaseGetRecipesDetail provideInstance(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // The mapper provider yields a new RecipesDataMapper per call, so this use case does not share
    // a mapper with the repository.
    return new UseCaseGetRecipesDetail(recipesRepositoryProvider.get(), dataMapperProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseGetRecipesDetail_Factory create(
      Provider<RecipesRepository> recipesRepositoryProvider,
      Provider<RecipesDataMapper> dataMapperProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Only wraps providers; resolution is deferred until get().
    return new UseCaseGetRecipesDetail_Factory(recipesRepositoryProvider, dataMapperProvider, appExecutorsProvider);
  }

  /**
   * Direct construction with the same argument order as provideInstance.
   */
  public static UseCaseGetRecipesDetail newUseCaseGetRecipesDetail(
      RecipesRepository recipesRepository, RecipesDataMapper dataMapper,
      AppExecutors appExecutors) {
    return new UseCaseGetRecipesDetail(recipesRepository, dataMapper, appExecutors);
  }
}
