package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerFetcher;
import com.taltelin.mobile.weeklyads.repository.MutableWeeklyAdFlyerRepository;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the WeeklyAdFlyerFetcher binding; each get() call builds a new fetcher, since
 * nothing here caches the result.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdFlyerFetcher$app_taltelinReleaseFactory implements Factory<WeeklyAdFlyerFetcher> {
  private final WeeklyAdsModule module;

  private final Provider<MutableWeeklyAdFlyerRepository> localRepoProvider;

  private final Provider<WeeklyAdFlyerRepository> remoteRepoProvider;

  public WeeklyAdsModule_ProvideWeeklyAdFlyerFetcher$app_taltelinReleaseFactory(
      WeeklyAdsModule module, Provider<MutableWeeklyAdFlyerRepository> localRepoProvider,
      Provider<WeeklyAdFlyerRepository> remoteRepoProvider) {
    this.module = module;
    this.localRepoProvider = localRepoProvider;
    this.remoteRepoProvider = remoteRepoProvider;
  }

  @Override
  public WeeklyAdFlyerFetcher get() {
    return provideInstance(module, localRepoProvider, remoteRepoProvider);
  }

  public static WeeklyAdFlyerFetcher provideInstance(
      WeeklyAdsModule module, Provider<MutableWeeklyAdFlyerRepository> localRepoProvider,
      Provider<WeeklyAdFlyerRepository> remoteRepoProvider) {
    // Both repositories are resolved from their providers on every call, so the fetcher gets
    // whatever scope those bindings have; local and remote are passed in that fixed order to the
    // module method.
    return proxyProvideWeeklyAdFlyerFetcher$app_taltelinRelease(module, localRepoProvider.get(), remoteRepoProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdFlyerFetcher$app_taltelinReleaseFactory create(
      WeeklyAdsModule module, Provider<MutableWeeklyAdFlyerRepository> localRepoProvider,
      Provider<WeeklyAdFlyerRepository> remoteRepoProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdFlyerFetcher$app_taltelinReleaseFactory(module, localRepoProvider, remoteRepoProvider);
  }

  /**
   * Static entry point that calls the module directly with already-resolved repositories,
   * bypassing the providers.
   */
  public static WeeklyAdFlyerFetcher proxyProvideWeeklyAdFlyerFetcher$app_taltelinRelease(
      WeeklyAdsModule instance, MutableWeeklyAdFlyerRepository localRepo,
      WeeklyAdFlyerRepository remoteRepo) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // so callers never see null.
    return Preconditions.checkNotNull(instance.provideWeeklyAdFlyerFetcher$app_taltelinRelease(localRepo, remoteRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
