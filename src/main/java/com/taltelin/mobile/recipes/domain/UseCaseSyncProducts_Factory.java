package com.taltelin.mobile.recipes.domain;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.recipes.provider.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UseCaseSyncProducts on every get(); the providers are stored unresolved so nothing
 * is created until first request.
 */
public final class UseCaseSyncProducts_Factory implements Factory<UseCaseSyncProducts> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public UseCaseSyncProducts_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public UseCaseSyncProducts get() {
    return provideInstance(taltelinContextProvider, appExecutorsProvider);
  }

  public static UseCaseSyncProducts provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // Each dependency is pulled from its provider per call, so unscoped bindings give every
    // instance its own context and executors.
    return new UseCaseSyncProducts(taltelinContextProvider.get(), appExecutorsProvider.get());
  }

  public static UseCaseSyncProducts_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new UseCaseSyncProducts_Factory(taltelinContextProvider, appExecutorsProvider);
  }

  /**
   * Direct constructor path for callers that already hold the dependencies, bypassing the
   * providers.
   */
  public static UseCaseSyncProducts newUseCaseSyncProducts(TaltelinContext taltelinContext,
      AppExecutors appExecutors) {
    return new UseCaseSyncProducts(taltelinContext, appExecutors);
  }
}
