package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Factory for the purchase detail cache updater, which takes a post-execution thread, an executor
 * and the context.
 */
public final class PurchaseHistoryModule_ProvidePurchaseDetailCacheUpdaterFactory implements Factory<PurchaseDetailCacheUpdater> {
  /**
   * Supplies the thread handed to the updater as its post-execution thread; it is passed through
   * without checks.
   */
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PurchaseHistoryModule_ProvidePurchaseDetailCacheUpdaterFactory(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PurchaseDetailCacheUpdater get() {
    return provideInstance(mainThreadProvider, executorProvider, taltelinContextProvider);
  }

  public static PurchaseDetailCacheUpdater provideInstance(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Arguments go to the module in the order thread, executor, context; changing the module
    // signature requires matching this call.
    return proxyProvidePurchaseDetailCacheUpdater(mainThreadProvider.get(), executorProvider.get(), taltelinContextProvider.get());
  }

  public static PurchaseHistoryModule_ProvidePurchaseDetailCacheUpdaterFactory create(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PurchaseHistoryModule_ProvidePurchaseDetailCacheUpdaterFactory(mainThreadProvider, executorProvider, taltelinContextProvider);
  }

  public static PurchaseDetailCacheUpdater proxyProvidePurchaseDetailCacheUpdater(
      PostExecutionThread mainThread, Executor executor, TaltelinContext taltelinContext) {
    // Rejects a null updater from the module so callers never receive null.
    return Preconditions.checkNotNull(PurchaseHistoryModule.providePurchaseDetailCacheUpdater(mainThread, executor, taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
