package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdItemsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for WeeklyAdItemsPresenter; a new presenter comes from the module on every get() unless
 * a scope caches it.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdItemsPresenter$app_taltelinReleaseFactory implements Factory<WeeklyAdItemsPresenter> {
  private final WeeklyAdsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public WeeklyAdsModule_ProvideWeeklyAdItemsPresenter$app_taltelinReleaseFactory(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public WeeklyAdItemsPresenter get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static WeeklyAdItemsPresenter provideInstance(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    // TaltelinContext is fetched lazily on each call so the presenter sees the provider's current
    // instance.
    return proxyProvideWeeklyAdItemsPresenter$app_taltelinRelease(module, taltelinContextProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdItemsPresenter$app_taltelinReleaseFactory create(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdItemsPresenter$app_taltelinReleaseFactory(module, taltelinContextProvider);
  }

  public static WeeklyAdItemsPresenter proxyProvideWeeklyAdItemsPresenter$app_taltelinRelease(
      WeeklyAdsModule instance, TaltelinContext taltelinContext) {
    // Enforces the non-null contract of the @Provides method with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideWeeklyAdItemsPresenter$app_taltelinRelease(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
