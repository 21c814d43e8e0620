package com.taltelin.mobile.search.category.cache;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SearchCategoryCacheManager on every get(); nothing here caches the instance, so any
 * sharing must come from the provider graph that wraps this factory.
 */
public final class SearchCategoryCacheManager_Factory implements Factory<SearchCategoryCacheManager> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public SearchCategoryCacheManager_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SearchCategoryCacheManager get() {
    return provideInstance(taltelinContextProvider);
  }

  public static SearchCategoryCacheManager provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is pulled from the provider at call time, so each instance sees whatever
    // TaltelinContext the provider returns then.
    return new SearchCategoryCacheManager(taltelinContextProvider.get());
  }

  public static SearchCategoryCacheManager_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SearchCategoryCacheManager_Factory(taltelinContextProvider);
  }

  public static SearchCategoryCacheManager newSearchCategoryCacheManager(
      TaltelinContext taltelinContext) {
    return new SearchCategoryCacheManager(taltelinContext);
  }
}
