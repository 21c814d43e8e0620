package com.taltelin.mobile.analyticsmanager.shoppingList;

import com.taltelin.mobile.regulars.FavoriteProductUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds AddItemsToListAnalytics from a FavoriteProductUtil provider.
 */
public final class AddItemsToListAnalytics_Factory implements Factory<AddItemsToListAnalytics> {
  private final Provider<FavoriteProductUtil> favoriteProductUtilProvider;

  public AddItemsToListAnalytics_Factory(Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    this.favoriteProductUtilProvider = favoriteProductUtilProvider;
  }

  @Override
  public AddItemsToListAnalytics get() {
    // Resolves the provider on every call, so each get() returns a new instance.
    return provideInstance(favoriteProductUtilProvider);
  }

  public static AddItemsToListAnalytics provideInstance(
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    return new AddItemsToListAnalytics(favoriteProductUtilProvider.get());
  }

  public static AddItemsToListAnalytics_Factory create(
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    return new AddItemsToListAnalytics_Factory(favoriteProductUtilProvider);
  }

  /**
   * Direct constructor path for callers that already hold the dependency.
   */
  public static AddItemsToListAnalytics newAddItemsToListAnalytics(
      FavoriteProductUtil favoriteProductUtil) {
    return new AddItemsToListAnalytics(favoriteProductUtil);
  }
}
