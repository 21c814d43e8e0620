package com.taltelin.mobile.recipes.domain;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UseCaseSyncSingleProduct on every get(); the providers are kept unresolved until
 * then, so construction cost is paid lazily.
 */
public final class UseCaseSyncSingleProduct_Factory implements Factory<UseCaseSyncSingleProduct> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseSyncSingleProduct_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseSyncSingleProduct get() {
    return provideInstance(taltelinContextProvider, appExecutorsProvider);
  }

  public static UseCaseSyncSingleProduct provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Argument order must match the UseCaseSyncSingleProduct constructor: context first, executors
    // second.
    return new UseCaseSyncSingleProduct(taltelinContextProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseSyncSingleProduct_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new UseCaseSyncSingleProduct_Factory(taltelinContextProvider, appExecutorsProvider);
  }

  /**
   * Same construction without providers, for callers that already hold both dependencies.
   */
  public static UseCaseSyncSingleProduct newUseCaseSyncSingleProduct(
      TaltelinContext taltelinContext, AppExecutors appExecutors) {
    return new UseCaseSyncSingleProduct(taltelinContext, appExecutors);
  }
}
