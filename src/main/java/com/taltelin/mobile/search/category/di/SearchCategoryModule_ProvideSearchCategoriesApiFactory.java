package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.search.category.service.SearchCategoriesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Produces the SearchCategoriesApi from a Retrofit instance through the module; no caching here,
 * so each get() asks the module again.
 */
public final class SearchCategoryModule_ProvideSearchCategoriesApiFactory implements Factory<SearchCategoriesApi> {
  private final SearchCategoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SearchCategoryModule_ProvideSearchCategoriesApiFactory(SearchCategoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchCategoriesApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static SearchCategoriesApi provideInstance(SearchCategoryModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved only when an API is requested, not when the factory is created.
    return proxyProvideSearchCategoriesApi(module, retrofitProvider.get());
  }

  public static SearchCategoryModule_ProvideSearchCategoriesApiFactory create(
      SearchCategoryModule module, Provider<Retrofit> retrofitProvider) {
    return new SearchCategoryModule_ProvideSearchCategoriesApiFactory(module, retrofitProvider);
  }

  /**
   * The module method must not return null; a null result throws a NullPointerException with the
   * given message instead of spreading into callers.
   */
  public static SearchCategoriesApi proxyProvideSearchCategoriesApi(SearchCategoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSearchCategoriesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
