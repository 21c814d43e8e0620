package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Factory for InstacartAccountManagerInteractor. It holds four providers and resolves all of them
 * on each get().
 */
public final class InstacartAccountManagerInteractor_Factory
    implements Factory<InstacartAccountManagerInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  public InstacartAccountManagerInteractor_Factory(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
  }

  @Override
  public InstacartAccountManagerInteractor get() {
    // Delegates to the static method so that both paths construct the object the same way.
    return provideInstance(
        executorProvider,
        mainThreadProvider,
        taltelinContextProvider,
        checkoutServiceProvider);
  }

  /**
   * Providers are resolved left to right. A failure in one stops the construction before the
   * providers after it are called.
   */
  public static InstacartAccountManagerInteractor provideInstance(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    // Order must match the constructor: executor, main thread, context, checkout service.
    return new InstacartAccountManagerInteractor(
        executorProvider.get(),
        mainThreadProvider.get(),
        taltelinContextProvider.get(),
        checkoutServiceProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static InstacartAccountManagerInteractor_Factory create(
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutService> checkoutServiceProvider) {
    return new InstacartAccountManagerInteractor_Factory(
        executorProvider,
        mainThreadProvider,
        taltelinContextProvider,
        checkoutServiceProvider);
  }

  /**
   * Direct construction from instances, with no provider lookups involved.
   */
  public static InstacartAccountManagerInteractor newInstacartAccountManagerInteractor(
      Executor executor,
      PostExecutionThread mainThread,
      TaltelinContext taltelinContext,
      CheckoutService checkoutService) {
    return new InstacartAccountManagerInteractor(
        executor,
        mainThread,
        taltelinContext,
        checkoutService);
  }
}
