/*
 * Lets a Dagger component obtain a SearchCategoryCacheManager through SearchCategoryModule. Each
 * call to get pulls a TaltelinContext from its provider and passes it to the module method, which
 * constructs a new manager every time, so every get returns a fresh instance. The static create
 * builds the factory, and proxyProvideCategoriesCacheManager calls the module method directly.
 */
package com.taltelin.mobile.search.category.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchCategoryModule_ProvideCategoriesCacheManagerFactory implements Factory<SearchCategoryCacheManager> {
  private final SearchCategoryModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public SearchCategoryModule_ProvideCategoriesCacheManagerFactory(SearchCategoryModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SearchCategoryCacheManager get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static SearchCategoryCacheManager provideInstance(SearchCategoryModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideCategoriesCacheManager(module, taltelinContextProvider.get());
  }

  public static SearchCategoryModule_ProvideCategoriesCacheManagerFactory create(
      SearchCategoryModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new SearchCategoryModule_ProvideCategoriesCacheManagerFactory(module, taltelinContextProvider);
  }

  public static SearchCategoryCacheManager proxyProvideCategoriesCacheManager(SearchCategoryModule instance,
      TaltelinContext taltelinContext) {
    // Throws NullPointerException with this message if the module returns null, which the method's
    // non-null Kotlin return type rules out.
    return Preconditions.checkNotNull(instance.provideCategoriesCacheManager(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
