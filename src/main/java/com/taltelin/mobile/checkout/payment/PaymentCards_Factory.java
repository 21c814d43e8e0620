package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory for PaymentCards, which takes an Executor for background work and a
 * PostExecutionThread for the main thread.
 */
public final class PaymentCards_Factory implements Factory<PaymentCards> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<WalletService> walletServiceProvider;

  public PaymentCards_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<WalletService> walletServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.walletServiceProvider = walletServiceProvider;
  }

  @Override
  public PaymentCards get() {
    return provideInstance(executorProvider, mainThreadProvider, walletServiceProvider);
  }

  /**
   * Order is executor, main thread, wallet service; it differs from ConfirmOrderModification's,
   * which takes the main thread first, so the two must not be copied between each other.
   */
  public static PaymentCards provideInstance(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<WalletService> walletServiceProvider) {
    return new PaymentCards(executorProvider.get(), mainThreadProvider.get(), walletServiceProvider.get());
  }

  /**
   * Stores providers only; all three are resolved later, in get().
   */
  public static PaymentCards_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<WalletService> walletServiceProvider) {
    return new PaymentCards_Factory(executorProvider, mainThreadProvider, walletServiceProvider);
  }

  /**
   * Builds from resolved objects in the same executor, main thread, wallet order.
   */
  public static PaymentCards newPaymentCards(Executor executor, PostExecutionThread mainThread,
      WalletService walletService) {
    return new PaymentCards(executor, mainThread, walletService);
  }
}
