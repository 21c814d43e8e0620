package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for WeeklyAdsFetcher; local and remote repositories share the type WeeklyAdRepository,
 * so the two providers are told apart only by position.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsFetcher$app_taltelinReleaseFactory implements Factory<WeeklyAdsFetcher> {
  private final WeeklyAdsModule module;

  /**
   * Must be the local repository provider; swapping it with the remote one still compiles because
   * the types match, but the fetcher then reads from the wrong source.
   */
  private final Provider<WeeklyAdRepository> localRepositoryProvider;

  private final Provider<WeeklyAdRepository> remoteRepositoryProvider;

  private final Provider<ProductFetcher> productFetcherProvider;

  public WeeklyAdsModule_ProvideWeeklyAdsFetcher$app_taltelinReleaseFactory(WeeklyAdsModule module,
      Provider<WeeklyAdRepository> localRepositoryProvider,
      Provider<WeeklyAdRepository> remoteRepositoryProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public WeeklyAdsFetcher get() {
    return provideInstance(module, localRepositoryProvider, remoteRepositoryProvider, productFetcherProvider);
  }

  public static WeeklyAdsFetcher provideInstance(WeeklyAdsModule module,
      Provider<WeeklyAdRepository> localRepositoryProvider,
      Provider<WeeklyAdRepository> remoteRepositoryProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    // Arguments go local, remote, product fetcher; this order must match the module method's
    // parameters because the compiler cannot catch a swap of the two repositories.
    return proxyProvideWeeklyAdsFetcher$app_taltelinRelease(module, localRepositoryProvider.get(), remoteRepositoryProvider.get(), productFetcherProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdsFetcher$app_taltelinReleaseFactory create(
      WeeklyAdsModule module, Provider<WeeklyAdRepository> localRepositoryProvider,
      Provider<WeeklyAdRepository> remoteRepositoryProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdsFetcher$app_taltelinReleaseFactory(module, localRepositoryProvider, remoteRepositoryProvider, productFetcherProvider);
  }

  public static WeeklyAdsFetcher proxyProvideWeeklyAdsFetcher$app_taltelinRelease(
      WeeklyAdsModule instance, WeeklyAdRepository localRepository,
      WeeklyAdRepository remoteRepository, ProductFetcher productFetcher) {
    // The fetcher must not be null; a null from the module throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideWeeklyAdsFetcher$app_taltelinRelease(localRepository, remoteRepository, productFetcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
