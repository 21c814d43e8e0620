package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the web-service WeeklyAdRepository; it depends only on the module.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsWebServiceRepository$app_taltelinReleaseFactory implements Factory<WeeklyAdRepository>
{
    private final WeeklyAdsModule module;

    public WeeklyAdsModule_ProvideWeeklyAdsWebServiceRepository$app_taltelinReleaseFactory(
            final WeeklyAdsModule module) {
        this.module = module;
    }

    /**
     * Asks the module again on every call; this factory holds no cached instance.
     */
    public WeeklyAdRepository get() {
        return provideInstance(this.module);
    }

    public static WeeklyAdRepository provideInstance(final WeeklyAdsModule module) {
        return proxyProvideWeeklyAdsWebServiceRepository$app_taltelinRelease(module);
    }

    public static WeeklyAdsModule_ProvideWeeklyAdsWebServiceRepository$app_taltelinReleaseFactory create(
            final WeeklyAdsModule module) {
        return new WeeklyAdsModule_ProvideWeeklyAdsWebServiceRepository$app_taltelinReleaseFactory(
                module);
    }

    public static WeeklyAdRepository proxyProvideWeeklyAdsWebServiceRepository$app_taltelinRelease(final WeeklyAdsModule instance) {
        final WeeklyAdRepository proxyResult = instance.provideWeeklyAdsWebServiceRepository$app_taltelinRelease();
        // A null from the non-@Nullable provider method throws here rather than reaching callers.
        Preconditions.checkNotNull(proxyResult, "Cannot return null from a non-@Nullable @Provides method");
        return proxyResult;
    }
}
