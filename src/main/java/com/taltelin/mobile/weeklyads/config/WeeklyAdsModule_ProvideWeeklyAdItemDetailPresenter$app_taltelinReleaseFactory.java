package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.regulars.FavoriteProductUtil;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for WeeklyAdItemDetailPresenter; depends on TaltelinContext and FavoriteProductUtil, each
 * resolved per get() call.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdItemDetailPresenter$app_taltelinReleaseFactory implements Factory<WeeklyAdItemDetailPresenter> {
  private final WeeklyAdsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FavoriteProductUtil> favoriteProductUtilProvider;

  public WeeklyAdsModule_ProvideWeeklyAdItemDetailPresenter$app_taltelinReleaseFactory(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.favoriteProductUtilProvider = favoriteProductUtilProvider;
  }

  @Override
  public WeeklyAdItemDetailPresenter get() {
    return provideInstance(module, taltelinContextProvider, favoriteProductUtilProvider);
  }

  public static WeeklyAdItemDetailPresenter provideInstance(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    // Providers are resolved left to right, context before favourites util, so any side effects of
    // building them happen in that order.
    return proxyProvideWeeklyAdItemDetailPresenter$app_taltelinRelease(module, taltelinContextProvider.get(), favoriteProductUtilProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdItemDetailPresenter$app_taltelinReleaseFactory create(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<FavoriteProductUtil> favoriteProductUtilProvider) {
    // create() only stores the providers; nothing is resolved until get() is called.
    return new WeeklyAdsModule_ProvideWeeklyAdItemDetailPresenter$app_taltelinReleaseFactory(module, taltelinContextProvider, favoriteProductUtilProvider);
  }

  public static WeeklyAdItemDetailPresenter proxyProvideWeeklyAdItemDetailPresenter$app_taltelinRelease(
      WeeklyAdsModule instance, TaltelinContext taltelinContext,
      FavoriteProductUtil favoriteProductUtil) {
    // A presenter is required; null from the module aborts with a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideWeeklyAdItemDetailPresenter$app_taltelinRelease(taltelinContext, favoriteProductUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
