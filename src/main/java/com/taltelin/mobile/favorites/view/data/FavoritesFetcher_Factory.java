package com.taltelin.mobile.favorites.view.data;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FavoritesFetcher; the context is pulled from the provider only when get()
 * runs.
 */
public final class FavoritesFetcher_Factory implements Factory<FavoritesFetcher> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public FavoritesFetcher_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FavoritesFetcher get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * Each call takes a fresh value from the provider and builds a new fetcher, so nothing is cached
   * here.
   */
  public static FavoritesFetcher provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return new FavoritesFetcher(taltelinContextProvider.get());
  }

  public static FavoritesFetcher_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new FavoritesFetcher_Factory(taltelinContextProvider);
  }

  public static FavoritesFetcher newFavoritesFetcher(TaltelinContext taltelinContext) {
    return new FavoritesFetcher(taltelinContext);
  }
}
