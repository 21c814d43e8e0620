package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that turns a WeeklyAdsModule method into a provider of the WeeklyAd cursor
 * reader.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WeeklyAdsModule_ProvideWeeklyAdCursorReader$app_taltelinReleaseFactory implements Factory<CursorReader<WeeklyAd>> {
  private final WeeklyAdsModule module;

  public WeeklyAdsModule_ProvideWeeklyAdCursorReader$app_taltelinReleaseFactory(
      WeeklyAdsModule module) {
    this.module = module;
  }

  @Override
  public CursorReader<WeeklyAd> get() {
    // Calls the module each time, so whether the reader is shared depends on the module method.
    return provideInstance(module);
  }

  public static CursorReader<WeeklyAd> provideInstance(WeeklyAdsModule module) {
    return proxyProvideWeeklyAdCursorReader$app_taltelinRelease(module);
  }

  public static WeeklyAdsModule_ProvideWeeklyAdCursorReader$app_taltelinReleaseFactory create(
      WeeklyAdsModule module) {
    return new WeeklyAdsModule_ProvideWeeklyAdCursorReader$app_taltelinReleaseFactory(module);
  }

  public static CursorReader<WeeklyAd> proxyProvideWeeklyAdCursorReader$app_taltelinRelease(
      WeeklyAdsModule instance) {
    // A null from the module method fails at once with this message instead of passing null into
    // injected code.
    return Preconditions.checkNotNull(instance.provideWeeklyAdCursorReader$app_taltelinRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
