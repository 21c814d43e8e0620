package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the WeeklyAdFlyerRepository binding; it needs only the module because the module
 * method takes no arguments.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdFlyerWebServiceRepository$app_taltelinReleaseFactory implements Factory<WeeklyAdFlyerRepository> {
  private final WeeklyAdsModule module;

  public WeeklyAdsModule_ProvideWeeklyAdFlyerWebServiceRepository$app_taltelinReleaseFactory(
      WeeklyAdsModule module) {
    this.module = module;
  }

  @Override
  public WeeklyAdFlyerRepository get() {
    return provideInstance(module);
  }

  public static WeeklyAdFlyerRepository provideInstance(WeeklyAdsModule module) {
    // No providers to resolve, so this just delegates to the static proxy.
    return proxyProvideWeeklyAdFlyerWebServiceRepository$app_taltelinRelease(module);
  }

  public static WeeklyAdsModule_ProvideWeeklyAdFlyerWebServiceRepository$app_taltelinReleaseFactory create(
      WeeklyAdsModule module) {
    return new WeeklyAdsModule_ProvideWeeklyAdFlyerWebServiceRepository$app_taltelinReleaseFactory(module);
  }

  public static WeeklyAdFlyerRepository proxyProvideWeeklyAdFlyerWebServiceRepository$app_taltelinRelease(
      WeeklyAdsModule instance) {
    // Rejects a null repository with a NullPointerException rather than letting it reach an
    // injection site.
    return Preconditions.checkNotNull(instance.provideWeeklyAdFlyerWebServiceRepository$app_taltelinRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
