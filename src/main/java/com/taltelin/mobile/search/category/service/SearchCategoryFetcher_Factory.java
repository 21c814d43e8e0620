package com.taltelin.mobile.search.category.service;

import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SearchCategoryFetcher from an API and a cache manager. Both providers are read on each
 * get(), so the fetcher gets whatever instances they hand out, shared or fresh depending on how
 * they are scoped.
 */
public final class SearchCategoryFetcher_Factory implements Factory<SearchCategoryFetcher> {
  private final Provider<SearchCategoriesApi> searchCategoriesApiProvider;

  private final Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider;

  public SearchCategoryFetcher_Factory(Provider<SearchCategoriesApi> searchCategoriesApiProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    this.searchCategoriesApiProvider = searchCategoriesApiProvider;
    this.searchCategoryCacheManagerProvider = searchCategoryCacheManagerProvider;
  }

  @Override
  public SearchCategoryFetcher get() {
    return provideInstance(searchCategoriesApiProvider, searchCategoryCacheManagerProvider);
  }

  public static SearchCategoryFetcher provideInstance(
      Provider<SearchCategoriesApi> searchCategoriesApiProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    // Argument order follows the SearchCategoryFetcher constructor: the API first, then the cache
    // manager.
    return new SearchCategoryFetcher(searchCategoriesApiProvider.get(), searchCategoryCacheManagerProvider.get());
  }

  public static SearchCategoryFetcher_Factory create(
      Provider<SearchCategoriesApi> searchCategoriesApiProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    return new SearchCategoryFetcher_Factory(searchCategoriesApiProvider, searchCategoryCacheManagerProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies and need no providers.
   */
  public static SearchCategoryFetcher newSearchCategoryFetcher(
      SearchCategoriesApi searchCategoriesApi, SearchCategoryCacheManager searchCategoryCacheManager) {
    return new SearchCategoryFetcher(searchCategoriesApi, searchCategoryCacheManager);
  }
}
