package com.taltelin.mobile.recipes.di.module;

import com.taltelin.mobile.recipes.provider.data.api.RecipesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a RecipesService from the module's provider method on every get(); no instance is cached
 * here.
 */
public final class RecipesNetworkModule_ProvideRecipesServiceFactory implements Factory<RecipesService> {
  private final RecipesNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RecipesNetworkModule_ProvideRecipesServiceFactory(RecipesNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecipesService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static RecipesService provideInstance(RecipesNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is resolved on every call, so each get() receives whatever instance
    // that provider returns.
    return proxyProvideRecipesService(module, retrofitProvider.get());
  }

  public static RecipesNetworkModule_ProvideRecipesServiceFactory create(
      RecipesNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new RecipesNetworkModule_ProvideRecipesServiceFactory(module, retrofitProvider);
  }

  public static RecipesService proxyProvideRecipesService(RecipesNetworkModule instance,
      Retrofit retrofit) {
    // A null from the module method raises an exception here rather than reaching injected code.
    return Preconditions.checkNotNull(instance.provideRecipesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
