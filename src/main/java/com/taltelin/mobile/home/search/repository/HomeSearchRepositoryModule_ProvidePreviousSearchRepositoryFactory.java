package com.taltelin.mobile.home.search.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the repository through HomeSearchRepositoryModule.
 */
public final class HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory implements Factory<PreviousSearchesRepository> {
  private final HomeSearchRepositoryModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<SearchCategoryCacheManager> cacheManagerProvider;

  public HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory(
      HomeSearchRepositoryModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<SearchCategoryCacheManager> cacheManagerProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public PreviousSearchesRepository get() {
    // Each call obtains fresh dependencies from the providers and asks the module for an instance.
    return provideInstance(module, taltelinContextProvider, cacheManagerProvider);
  }

  public static PreviousSearchesRepository provideInstance(HomeSearchRepositoryModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<SearchCategoryCacheManager> cacheManagerProvider) {
    // Dependencies are resolved here, at provision time, rather than when the factory is created.
    return proxyProvidePreviousSearchRepository(module, taltelinContextProvider.get(), cacheManagerProvider.get());
  }

  public static HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory create(
      HomeSearchRepositoryModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<SearchCategoryCacheManager> cacheManagerProvider) {
    return new HomeSearchRepositoryModule_ProvidePreviousSearchRepositoryFactory(module, taltelinContextProvider, cacheManagerProvider);
  }

  public static PreviousSearchesRepository proxyProvidePreviousSearchRepository(
      HomeSearchRepositoryModule instance, TaltelinContext taltelinContext,
      SearchCategoryCacheManager cacheManager) {
    PreviousSearchesRepository result = instance.providePreviousSearchRepository(taltelinContext, cacheManager);
    // A null from the module method fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
