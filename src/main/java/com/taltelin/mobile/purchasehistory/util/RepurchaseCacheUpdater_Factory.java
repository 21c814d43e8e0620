package com.taltelin.mobile.purchasehistory.util;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds RepurchaseCacheUpdater; unlike the purchase detail updater it takes no main thread, only
 * an executor and a context.
 */
public final class RepurchaseCacheUpdater_Factory implements Factory<RepurchaseCacheUpdater> {
  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RepurchaseCacheUpdater_Factory(Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RepurchaseCacheUpdater get() {
    // A new updater on every call; nothing here is cached.
    return provideInstance(executorProvider, taltelinContextProvider);
  }

  public static RepurchaseCacheUpdater provideInstance(Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RepurchaseCacheUpdater(executorProvider.get(), taltelinContextProvider.get());
  }

  public static RepurchaseCacheUpdater_Factory create(Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RepurchaseCacheUpdater_Factory(executorProvider, taltelinContextProvider);
  }

  /**
   * Builds the updater directly from values, bypassing the providers.
   */
  public static RepurchaseCacheUpdater newRepurchaseCacheUpdater(Executor executor,
      TaltelinContext taltelinContext) {
    return new RepurchaseCacheUpdater(executor, taltelinContext);
  }
}
