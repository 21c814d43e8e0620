package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.weeklyads.repository.MutableWeeklyAdFlyerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the MutableWeeklyAdFlyerRepository binding; a fresh repository is requested from the
 * module on each get() unless a scoped wrapper sits around this factory.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinReleaseFactory implements Factory<MutableWeeklyAdFlyerRepository> {
  private final WeeklyAdsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public WeeklyAdsModule_ProvideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinReleaseFactory(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public MutableWeeklyAdFlyerRepository get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static MutableWeeklyAdFlyerRepository provideInstance(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    // The TaltelinContext is pulled from its provider at call time, not at construction, so a
    // late-bound context is still honoured.
    return proxyProvideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinRelease(module, taltelinContextProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinReleaseFactory create(
      WeeklyAdsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinReleaseFactory(module, taltelinContextProvider);
  }

  public static MutableWeeklyAdFlyerRepository proxyProvideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinRelease(
      WeeklyAdsModule instance, TaltelinContext taltelinContext) {
    // Null from the module is turned into an immediate failure instead of being injected.
    return Preconditions.checkNotNull(instance.provideWeeklyAdFlyerSharedPreferencesRepository$app_taltelinRelease(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
