package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.weeklyads.ui.presenter.WeeklyAdsFlyerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for WeeklyAdsFlyerPresenter; it depends only on TaltelinContext, resolved each time get()
 * runs.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsFlyerPresenter$app_taltelinReleaseFactory implements Factory<WeeklyAdsFlyerPresenter> {
  private final WeeklyAdsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public WeeklyAdsModule_ProvideWeeklyAdsFlyerPresenter$app_taltelinReleaseFactory(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public WeeklyAdsFlyerPresenter get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static WeeklyAdsFlyerPresenter provideInstance(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    // Resolving the context here rather than in the constructor lets this factory be created
    // before the context exists.
    return proxyProvideWeeklyAdsFlyerPresenter$app_taltelinRelease(module, taltelinContextProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdsFlyerPresenter$app_taltelinReleaseFactory create(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdsFlyerPresenter$app_taltelinReleaseFactory(module, taltelinContextProvider);
  }

  public static WeeklyAdsFlyerPresenter proxyProvideWeeklyAdsFlyerPresenter$app_taltelinRelease(
      WeeklyAdsModule instance, TaltelinContext taltelinContext) {
    // Null from the module is rejected immediately, so every injected presenter is non-null.
    return Preconditions.checkNotNull(instance.provideWeeklyAdsFlyerPresenter$app_taltelinRelease(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
