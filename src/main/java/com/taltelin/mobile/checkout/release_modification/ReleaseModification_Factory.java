package com.taltelin.mobile.checkout.release_modification;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ReleaseModification for each get(), fetching each dependency
 * from its provider at that moment.
 */
public final class ReleaseModification_Factory implements Factory<ReleaseModification> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  public ReleaseModification_Factory(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
  }

  @Override
  public ReleaseModification get() {
    return provideInstance(executorProvider, mainThreadProvider, checkoutServiceProvider);
  }

  /**
   * Calls get() on each provider in constructor order, so a provider that creates instances gives
   * a fresh one each time.
   */
  public static ReleaseModification provideInstance(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return new ReleaseModification(
        executorProvider.get(), mainThreadProvider.get(), checkoutServiceProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public static ReleaseModification_Factory create(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return new ReleaseModification_Factory(
        executorProvider, mainThreadProvider, checkoutServiceProvider);
  }

  /**
   * Builds an instance from already resolved dependencies, skipping providers.
   */
  public static ReleaseModification newReleaseModification(
      Executor executor, PostExecutionThread mainThread, CheckoutService checkoutService) {
    return new ReleaseModification(executor, mainThread, checkoutService);
  }
}
