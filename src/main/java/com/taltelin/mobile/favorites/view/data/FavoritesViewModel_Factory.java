package com.taltelin.mobile.favorites.view.data;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FavoritesViewModel, built from a context and a fetcher.
 */
public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FavoritesFetcher> fetcherProvider;

  public FavoritesViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoritesFetcher> fetcherProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public FavoritesViewModel get() {
    return provideInstance(taltelinContextProvider, fetcherProvider);
  }

  public static FavoritesViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoritesFetcher> fetcherProvider) {
    // The context provider is read before the fetcher provider, and each get() builds a new view
    // model.
    return new FavoritesViewModel(taltelinContextProvider.get(), fetcherProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoritesFetcher> fetcherProvider) {
    return new FavoritesViewModel_Factory(taltelinContextProvider, fetcherProvider);
  }

  /**
   * Builds the view model directly from instances already in hand, skipping the providers.
   */
  public static FavoritesViewModel newFavoritesViewModel(TaltelinContext taltelinContext,
      FavoritesFetcher fetcher) {
    return new FavoritesViewModel(taltelinContext, fetcher);
  }
}
