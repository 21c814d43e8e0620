package com.taltelin.mobile.recipes.di.module;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.recipes.provider.data.api.RecipesService;
import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource;
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a RecipesCloudDataSource from the module on every get(), resolving the service, context
 * and mapper providers each time; no instance is cached here.
 */
public final class RecipesNetworkModule_ProvidesRecipesCloudDataSourceFactory implements Factory<RecipesCloudDataSource> {
  private final RecipesNetworkModule module;

  private final Provider<RecipesService> serviceProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RecipesDataMapper> recipesDataMapperProvider;

  public RecipesNetworkModule_ProvidesRecipesCloudDataSourceFactory(RecipesNetworkModule module,
      Provider<RecipesService> serviceProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.recipesDataMapperProvider = recipesDataMapperProvider;
  }

  @Override
  public RecipesCloudDataSource get() {
    return provideInstance(module, serviceProvider, taltelinContextProvider, recipesDataMapperProvider);
  }

  public static RecipesCloudDataSource provideInstance(RecipesNetworkModule module,
      Provider<RecipesService> serviceProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider) {
    // All three providers are resolved in argument order before the module method runs, so a
    // failure in any of them stops creation.
    return proxyProvidesRecipesCloudDataSource(module, serviceProvider.get(), taltelinContextProvider.get(), recipesDataMapperProvider.get());
  }

  public static RecipesNetworkModule_ProvidesRecipesCloudDataSourceFactory create(
      RecipesNetworkModule module, Provider<RecipesService> serviceProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider) {
    return new RecipesNetworkModule_ProvidesRecipesCloudDataSourceFactory(module, serviceProvider, taltelinContextProvider, recipesDataMapperProvider);
  }

  public static RecipesCloudDataSource proxyProvidesRecipesCloudDataSource(RecipesNetworkModule instance,
      RecipesService service, TaltelinContext taltelinContext, RecipesDataMapper responseMapper) {
    // A null from the module method raises an exception here. The mapper is passed as the module's
    // response-mapper parameter.
    return Preconditions.checkNotNull(instance.providesRecipesCloudDataSource(service, taltelinContext, responseMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
