package com.taltelin.mobile.purchasehistory.util;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds PurchaseDetailCacheUpdater from a main thread, an executor and a TaltelinContext supplied
 * by providers.
 */
public final class PurchaseDetailCacheUpdater_Factory implements Factory<PurchaseDetailCacheUpdater> {
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PurchaseDetailCacheUpdater_Factory(Provider<PostExecutionThread> mainThreadProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PurchaseDetailCacheUpdater get() {
    // Not memoised: each call returns a new updater with freshly fetched dependencies.
    return provideInstance(mainThreadProvider, executorProvider, taltelinContextProvider);
  }

  public static PurchaseDetailCacheUpdater provideInstance(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The three values are taken in constructor order (main thread, executor, context), one get()
    // each.
    return new PurchaseDetailCacheUpdater(mainThreadProvider.get(), executorProvider.get(), taltelinContextProvider.get());
  }

  public static PurchaseDetailCacheUpdater_Factory create(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PurchaseDetailCacheUpdater_Factory(mainThreadProvider, executorProvider, taltelinContextProvider);
  }

  /**
   * Takes ready values instead of providers, for code that already has them.
   */
  public static PurchaseDetailCacheUpdater newPurchaseDetailCacheUpdater(
      PostExecutionThread mainThread, Executor executor, TaltelinContext taltelinContext) {
    return new PurchaseDetailCacheUpdater(mainThread, executor, taltelinContext);
  }
}
