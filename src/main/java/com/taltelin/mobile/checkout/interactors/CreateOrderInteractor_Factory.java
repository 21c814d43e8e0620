package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory for CreateOrderInteractor. It holds providers rather than instances, so each
 * get() asks them again and builds a fresh interactor.
 */
public final class CreateOrderInteractor_Factory implements Factory<CreateOrderInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  public CreateOrderInteractor_Factory(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
  }

  @Override
  public CreateOrderInteractor get() {
    // Resolves all three providers on every call. Any scoping or reuse is decided by the providers
    // themselves, not here.
    return provideInstance(
        executorProvider,
        mainThreadProvider,
        checkoutServiceProvider);
  }

  public static CreateOrderInteractor provideInstance(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    // Argument order must match the CreateOrderInteractor constructor: executor, main thread,
    // checkout service.
    return new CreateOrderInteractor(
        executorProvider.get(),
        mainThreadProvider.get(),
        checkoutServiceProvider.get());
  }

  public static CreateOrderInteractor_Factory create(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return new CreateOrderInteractor_Factory(
        executorProvider,
        mainThreadProvider,
        checkoutServiceProvider);
  }

  /**
   * Builds the interactor directly from ready instances, without going through any provider.
   */
  public static CreateOrderInteractor newCreateOrderInteractor(
      Executor executor,
      PostExecutionThread mainThread,
      CheckoutService checkoutService) {
    return new CreateOrderInteractor(
        executor,
        mainThread,
        checkoutService);
  }
}
