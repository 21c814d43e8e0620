package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the CursorReader<WeeklyAdItem> binding; the module method takes no inputs, so each
 * call only asks the module for a reader.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdItemCursorReader$app_taltelinReleaseFactory implements Factory<CursorReader<WeeklyAdItem>> {
  private final WeeklyAdsModule module;

  public WeeklyAdsModule_ProvideWeeklyAdItemCursorReader$app_taltelinReleaseFactory(
      WeeklyAdsModule module) {
    this.module = module;
  }

  @Override
  public CursorReader<WeeklyAdItem> get() {
    return provideInstance(module);
  }

  public static CursorReader<WeeklyAdItem> provideInstance(WeeklyAdsModule module) {
    return proxyProvideWeeklyAdItemCursorReader$app_taltelinRelease(module);
  }

  public static WeeklyAdsModule_ProvideWeeklyAdItemCursorReader$app_taltelinReleaseFactory create(
      WeeklyAdsModule module) {
    return new WeeklyAdsModule_ProvideWeeklyAdItemCursorReader$app_taltelinReleaseFactory(module);
  }

  public static CursorReader<WeeklyAdItem> proxyProvideWeeklyAdItemCursorReader$app_taltelinRelease(
      WeeklyAdsModule instance) {
    // The reader must be non-null; a null result throws here with the standard message.
    return Preconditions.checkNotNull(instance.provideWeeklyAdItemCursorReader$app_taltelinRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
