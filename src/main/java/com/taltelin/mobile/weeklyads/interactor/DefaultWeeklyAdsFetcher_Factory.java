package com.taltelin.mobile.weeklyads.interactor;

import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wires DefaultWeeklyAdsFetcher for Dagger. It has one repository provider for both the local and
 * remote slots.
 */
public final class DefaultWeeklyAdsFetcher_Factory implements Factory<DefaultWeeklyAdsFetcher> {
  private final Provider<WeeklyAdRepository> repositoryProvider;

  private final Provider<ProductFetcher> productFetcherProvider;

  public DefaultWeeklyAdsFetcher_Factory(Provider<WeeklyAdRepository> repositoryProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public DefaultWeeklyAdsFetcher get() {
    return provideInstance(repositoryProvider, productFetcherProvider);
  }

  public static DefaultWeeklyAdsFetcher provideInstance(
      Provider<WeeklyAdRepository> repositoryProvider, Provider<ProductFetcher> productFetcherProvider) {
    // Calls get twice on the same provider, so both repositories come from the same binding.
    // Whether they are the same instance depends on that binding's scope.
    return new DefaultWeeklyAdsFetcher(repositoryProvider.get(), repositoryProvider.get(), productFetcherProvider.get());
  }

  public static DefaultWeeklyAdsFetcher_Factory create(Provider<WeeklyAdRepository> repositoryProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    return new DefaultWeeklyAdsFetcher_Factory(repositoryProvider, productFetcherProvider);
  }

  /**
   * Unlike provideInstance, this lets the caller pass distinct local and remote repositories.
   */
  public static DefaultWeeklyAdsFetcher newDefaultWeeklyAdsFetcher(WeeklyAdRepository localRepository,
      WeeklyAdRepository remoteRepository, ProductFetcher productFetcher) {
    return new DefaultWeeklyAdsFetcher(localRepository, remoteRepository, productFetcher);
  }
}
