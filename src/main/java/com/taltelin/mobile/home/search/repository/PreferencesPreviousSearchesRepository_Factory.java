package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the repository through its injected constructor.
 */
public final class PreferencesPreviousSearchesRepository_Factory implements Factory<PreferencesPreviousSearchesRepository> {
  private final Provider<TaltelinContext> contextProvider;

  private final Provider<SearchCategoryCacheManager> categoryCacheManagerProvider;

  public PreferencesPreviousSearchesRepository_Factory(Provider<TaltelinContext> contextProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider) {
    this.contextProvider = contextProvider;
    this.categoryCacheManagerProvider = categoryCacheManagerProvider;
  }

  @Override
  public PreferencesPreviousSearchesRepository get() {
    // Each call creates a new repository, which reads the saved searches again.
    return provideInstance(contextProvider, categoryCacheManagerProvider);
  }

  public static PreferencesPreviousSearchesRepository provideInstance(
      Provider<TaltelinContext> contextProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider) {
    // Dependencies are resolved from the providers on every call.
    return new PreferencesPreviousSearchesRepository(contextProvider.get(), categoryCacheManagerProvider.get());
  }

  public static PreferencesPreviousSearchesRepository_Factory create(
      Provider<TaltelinContext> contextProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider) {
    return new PreferencesPreviousSearchesRepository_Factory(contextProvider, categoryCacheManagerProvider);
  }

  /**
   * Builds a repository from already resolved dependencies, without providers.
   */
  public static PreferencesPreviousSearchesRepository newPreferencesPreviousSearchesRepository(
      TaltelinContext taltelinContext, SearchCategoryCacheManager categoryCacheManager) {
    return new PreferencesPreviousSearchesRepository(taltelinContext, categoryCacheManager);
  }
}
