package com.taltelin.mobile.weeklyads.ui.presenter;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.FavoriteProductUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the detail presenter; each get() builds a new instance.
 */
public final class WeeklyAdItemDetailPresenterImpl_Factory implements Factory<WeeklyAdItemDetailPresenterImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FavoriteProductUtil> favoriteProductUtilProvider;

  public WeeklyAdItemDetailPresenterImpl_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.favoriteProductUtilProvider = favoriteProductUtilProvider;
  }

  @Override
  public WeeklyAdItemDetailPresenterImpl get() {
    // Reads both providers on every call, so nothing is cached here.
    return provideInstance(taltelinContextProvider, favoriteProductUtilProvider);
  }

  public static WeeklyAdItemDetailPresenterImpl provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    return new WeeklyAdItemDetailPresenterImpl(taltelinContextProvider.get(), favoriteProductUtilProvider.get());
  }

  public static WeeklyAdItemDetailPresenterImpl_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    return new WeeklyAdItemDetailPresenterImpl_Factory(taltelinContextProvider, favoriteProductUtilProvider);
  }

  /**
   * Builds the presenter from ready instances without going through providers.
   */
  public static WeeklyAdItemDetailPresenterImpl newWeeklyAdItemDetailPresenterImpl(
      TaltelinContext taltelinContext, FavoriteProductUtil favoriteProductUtil) {
    return new WeeklyAdItemDetailPresenterImpl(taltelinContext, favoriteProductUtil);
  }
}
