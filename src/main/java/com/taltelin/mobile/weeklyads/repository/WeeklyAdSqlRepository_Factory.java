package com.taltelin.mobile.weeklyads.repository;

import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds WeeklyAdSqlRepository from providers for the two cursor readers.
 */
public final class WeeklyAdSqlRepository_Factory implements Factory<WeeklyAdSqlRepository> {
  private final Provider<CursorReader<WeeklyAd>> weeklyAdReaderProvider;

  private final Provider<CursorReader<WeeklyAdItem>> weeklyAdItemReaderProvider;

  public WeeklyAdSqlRepository_Factory(Provider<CursorReader<WeeklyAd>> weeklyAdReaderProvider,
      Provider<CursorReader<WeeklyAdItem>> weeklyAdItemReaderProvider) {
    this.weeklyAdReaderProvider = weeklyAdReaderProvider;
    this.weeklyAdItemReaderProvider = weeklyAdItemReaderProvider;
  }

  @Override
  public WeeklyAdSqlRepository get() {
    // Each get() resolves both providers anew and returns a fresh repository.
    return provideInstance(weeklyAdReaderProvider, weeklyAdItemReaderProvider);
  }

  public static WeeklyAdSqlRepository provideInstance(
      Provider<CursorReader<WeeklyAd>> weeklyAdReaderProvider,
      Provider<CursorReader<WeeklyAdItem>> weeklyAdItemReaderProvider) {
    return new WeeklyAdSqlRepository(weeklyAdReaderProvider.get(), weeklyAdItemReaderProvider.get());
  }

  public static WeeklyAdSqlRepository_Factory create(
      Provider<CursorReader<WeeklyAd>> weeklyAdReaderProvider,
      Provider<CursorReader<WeeklyAdItem>> weeklyAdItemReaderProvider) {
    return new WeeklyAdSqlRepository_Factory(weeklyAdReaderProvider, weeklyAdItemReaderProvider);
  }

  /**
   * Builds from readers already in hand, bypassing the providers.
   */
  public static WeeklyAdSqlRepository newWeeklyAdSqlRepository(
      CursorReader<WeeklyAd> weeklyAdReader, CursorReader<WeeklyAdItem> weeklyAdItemReader) {
    return new WeeklyAdSqlRepository(weeklyAdReader, weeklyAdItemReader);
  }
}
