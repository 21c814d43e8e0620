package com.taltelin.mobile.recipes.di.module;

import com.taltelin.mobile.recipes.provider.data.repository.RecipesRepositoryImpl;
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the repository binding; each get() asks the module again, so any caching
 * depends on the scope of the component that holds this factory.
 */
public final class RecipesRepositoryModule_ProvidesRecipesRepositoryFactory implements Factory<RecipesRepository> {
  private final RecipesRepositoryModule module;

  private final Provider<RecipesRepositoryImpl> repositoryProvider;

  public RecipesRepositoryModule_ProvidesRecipesRepositoryFactory(RecipesRepositoryModule module,
      Provider<RecipesRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecipesRepository get() {
    return provideInstance(module, repositoryProvider);
  }

  public static RecipesRepository provideInstance(RecipesRepositoryModule module,
      Provider<RecipesRepositoryImpl> repositoryProvider) {
    // The implementation is resolved first and handed to the module, which decides what
    // RecipesRepository instance to return.
    return proxyProvidesRecipesRepository(module, repositoryProvider.get());
  }

  public static RecipesRepositoryModule_ProvidesRecipesRepositoryFactory create(
      RecipesRepositoryModule module, Provider<RecipesRepositoryImpl> repositoryProvider) {
    return new RecipesRepositoryModule_ProvidesRecipesRepositoryFactory(module, repositoryProvider);
  }

  public static RecipesRepository proxyProvidesRecipesRepository(RecipesRepositoryModule instance,
      RecipesRepositoryImpl repository) {
    // A null from the module fails here at injection time with this message, instead of spreading
    // a null repository into the use cases.
    return Preconditions.checkNotNull(
        instance.providesRecipesRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
