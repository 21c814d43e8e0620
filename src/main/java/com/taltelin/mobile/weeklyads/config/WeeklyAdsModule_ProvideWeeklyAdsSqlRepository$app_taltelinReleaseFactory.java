package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the SQL-backed WeeklyAdRepository from the module and two cursor
 * reader providers.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsSqlRepository$app_taltelinReleaseFactory implements Factory<WeeklyAdRepository>
{
    private final WeeklyAdsModule module;
    private final Provider<CursorReader<WeeklyAd>> weeklyAdCursorReaderProvider;
    private final Provider<CursorReader<WeeklyAdItem>> itemDetailCursorReaderProvider;

    public WeeklyAdsModule_ProvideWeeklyAdsSqlRepository$app_taltelinReleaseFactory(
            final WeeklyAdsModule module, final Provider<CursorReader<WeeklyAd>> weeklyAdCursorReaderProvider, final Provider<CursorReader<WeeklyAdItem>> itemDetailCursorReaderProvider) {
        this.module = module;
        this.weeklyAdCursorReaderProvider = weeklyAdCursorReaderProvider;
        this.itemDetailCursorReaderProvider = itemDetailCursorReaderProvider;
    }

    /**
     * Each call delegates to the module again, so this factory itself caches nothing between
     * calls.
     */
    public WeeklyAdRepository get() {
        return provideInstance(this.module, this.weeklyAdCursorReaderProvider, this.itemDetailCursorReaderProvider);
    }

    public static WeeklyAdRepository provideInstance(final WeeklyAdsModule module, final Provider<CursorReader<WeeklyAd>> weeklyAdCursorReaderProvider, final Provider<CursorReader<WeeklyAdItem>> itemDetailCursorReaderProvider) {
        // Both readers are pulled from their providers on every call, before the module method
        // runs.
        return proxyProvideWeeklyAdsSqlRepository$app_taltelinRelease(module, weeklyAdCursorReaderProvider.get(), itemDetailCursorReaderProvider.get());
    }

    public static WeeklyAdsModule_ProvideWeeklyAdsSqlRepository$app_taltelinReleaseFactory create(
            final WeeklyAdsModule module, final Provider<CursorReader<WeeklyAd>> weeklyAdCursorReaderProvider, final Provider<CursorReader<WeeklyAdItem>> itemDetailCursorReaderProvider) {
        return new WeeklyAdsModule_ProvideWeeklyAdsSqlRepository$app_taltelinReleaseFactory(module, weeklyAdCursorReaderProvider, itemDetailCursorReaderProvider);
    }

    /**
     * Static entry point used directly by generated components, bypassing the factory instance.
     */
    public static WeeklyAdRepository proxyProvideWeeklyAdsSqlRepository$app_taltelinRelease(final WeeklyAdsModule instance, final CursorReader<WeeklyAd> weeklyAdCursorReader, final CursorReader<WeeklyAdItem> itemDetailCursorReader) {
        final WeeklyAdRepository proxyResult = instance.provideWeeklyAdsSqlRepository$app_taltelinRelease(weeklyAdCursorReader, itemDetailCursorReader);
        // The module method is not @Nullable, so a null result fails here with a
        // NullPointerException instead of being injected.
        Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
        return proxyResult;
    }
}
