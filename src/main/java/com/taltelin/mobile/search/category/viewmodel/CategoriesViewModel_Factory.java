package com.taltelin.mobile.search.category.viewmodel;

import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a CategoriesViewModel by pulling the cache manager from its provider on each call, so
 * every get() builds a new view model.
 */
public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {
  private final Provider<SearchCategoryCacheManager> cacheManagerProvider;

  public CategoriesViewModel_Factory(Provider<SearchCategoryCacheManager> cacheManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public CategoriesViewModel get() {
    return provideInstance(cacheManagerProvider);
  }

  public static CategoriesViewModel provideInstance(
      Provider<SearchCategoryCacheManager> cacheManagerProvider) {
    return new CategoriesViewModel(cacheManagerProvider.get());
  }

  public static CategoriesViewModel_Factory create(
      Provider<SearchCategoryCacheManager> cacheManagerProvider) {
    return new CategoriesViewModel_Factory(cacheManagerProvider);
  }

  /**
   * Builds the view model from an already resolved cache manager, bypassing any provider.
   */
  public static CategoriesViewModel newCategoriesViewModel(
      SearchCategoryCacheManager cacheManager) {
    return new CategoriesViewModel(cacheManager);
  }
}
