package com.taltelin.mobile.home;

import com.taltelin.mobile.common.util.SharedPreferenceStringLiveData;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeFragmentViewModel. Each get() builds a new instance, with no caching
 * here.
 */
public final class HomeFragmentViewModel_Factory implements Factory<HomeFragmentViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<SearchCategoryCacheManager> categoryCacheManagerProvider;

  private final Provider<SharedPreferenceStringLiveData> liveSharedPreferencesForCategoriesProvider;

  public HomeFragmentViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider,
      Provider<SharedPreferenceStringLiveData> liveSharedPreferencesForCategoriesProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.categoryCacheManagerProvider = categoryCacheManagerProvider;
    this.liveSharedPreferencesForCategoriesProvider = liveSharedPreferencesForCategoriesProvider;
  }

  @Override
  public HomeFragmentViewModel get() {
    // Providers are resolved only when get() is called, not when the factory is built, so
    // dependencies are fetched fresh for each view model.
    return provideInstance(taltelinContextProvider, configurationComponentProvider, categoryCacheManagerProvider, liveSharedPreferencesForCategoriesProvider);
  }

  public static HomeFragmentViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider,
      Provider<SharedPreferenceStringLiveData> liveSharedPreferencesForCategoriesProvider) {
    // Each provider is called once per instance, in constructor argument order.
    return new HomeFragmentViewModel(taltelinContextProvider.get(), configurationComponentProvider.get(), categoryCacheManagerProvider.get(), liveSharedPreferencesForCategoriesProvider.get());
  }

  public static HomeFragmentViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchCategoryCacheManager> categoryCacheManagerProvider,
      Provider<SharedPreferenceStringLiveData> liveSharedPreferencesForCategoriesProvider) {
    return new HomeFragmentViewModel_Factory(taltelinContextProvider, configurationComponentProvider, categoryCacheManagerProvider, liveSharedPreferencesForCategoriesProvider);
  }

  /**
   * Builds the view model from dependencies already in hand, without going through providers.
   */
  public static HomeFragmentViewModel newHomeFragmentViewModel(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent,
      SearchCategoryCacheManager categoryCacheManager,
      SharedPreferenceStringLiveData liveSharedPreferencesForCategories) {
    return new HomeFragmentViewModel(taltelinContext, configurationComponent, categoryCacheManager, liveSharedPreferencesForCategories);
  }
}
