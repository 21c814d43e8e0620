package com.taltelin.mobile.recipes.provider.data.api.datasource;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.recipes.provider.data.api.RecipesService;
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the cloud data source; it needs the service, an Android Context, the mapper and the
 * banner, all fetched lazily per get().
 */
public final class RecipesCloudDataSourceImpl_Factory implements Factory<RecipesCloudDataSourceImpl> {
  private final Provider<RecipesService> serviceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RecipesDataMapper> recipesDataMapperProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  public RecipesCloudDataSourceImpl_Factory(Provider<RecipesService> serviceProvider,
      Provider<Context> contextProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
    this.recipesDataMapperProvider = recipesDataMapperProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
  }

  @Override
  public RecipesCloudDataSourceImpl get() {
    return provideInstance(serviceProvider, contextProvider, recipesDataMapperProvider, taltelinBannerProvider);
  }

  public static RecipesCloudDataSourceImpl provideInstance(Provider<RecipesService> serviceProvider,
      Provider<Context> contextProvider, Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    // Argument order mirrors the constructor exactly; adding or reordering a constructor parameter
    // requires this call, create and the static constructor helper to change together.
    return new RecipesCloudDataSourceImpl(serviceProvider.get(), contextProvider.get(), recipesDataMapperProvider.get(), taltelinBannerProvider.get());
  }

  public static RecipesCloudDataSourceImpl_Factory create(
      Provider<RecipesService> serviceProvider, Provider<Context> contextProvider,
      Provider<RecipesDataMapper> recipesDataMapperProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    // Only wraps the providers; no dependency is resolved until get() is called.
    return new RecipesCloudDataSourceImpl_Factory(serviceProvider, contextProvider, recipesDataMapperProvider, taltelinBannerProvider);
  }

  /**
   * Bypasses the providers and builds directly from already resolved dependencies.
   */
  public static RecipesCloudDataSourceImpl newRecipesCloudDataSourceImpl(RecipesService service,
      Context context, RecipesDataMapper recipesDataMapper, TaltelinBanner taltelinBanner) {
    return new RecipesCloudDataSourceImpl(service, context, recipesDataMapper, taltelinBanner);
  }
}
