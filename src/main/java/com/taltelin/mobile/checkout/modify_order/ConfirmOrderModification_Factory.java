package com.taltelin.mobile.checkout.modify_order;

import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ConfirmOrderModification on every get(); this factory never
 * caches an instance.
 */
public final class ConfirmOrderModification_Factory implements Factory<ConfirmOrderModification> {
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<Executor> executorProvider;

  public ConfirmOrderModification_Factory(
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<Executor> executorProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.kontextProvider = kontextProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Delegates to provideInstance so the instance path and the static path share one construction
   * order.
   */
  @Override
  public ConfirmOrderModification get() {
    return provideInstance(mainThreadProvider, checkoutServiceProvider, kontextProvider, executorProvider);
  }

  /**
   * Each Provider is resolved once per call, in constructor argument order: main thread, checkout
   * service, context, executor. Reordering these calls changes which dependency is resolved first.
   */
  public static ConfirmOrderModification provideInstance(
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<Executor> executorProvider) {
    return new ConfirmOrderModification(mainThreadProvider.get(), checkoutServiceProvider.get(), kontextProvider.get(), executorProvider.get());
  }

  /**
   * Stores the providers without resolving them; nothing is built until get() is called.
   */
  public static ConfirmOrderModification_Factory create(
      Provider<PostExecutionThread> mainThreadProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<Executor> executorProvider) {
    return new ConfirmOrderModification_Factory(mainThreadProvider, checkoutServiceProvider, kontextProvider, executorProvider);
  }

  /**
   * Builds directly from already-resolved dependencies, with no Provider lookup.
   */
  public static ConfirmOrderModification newConfirmOrderModification(
      PostExecutionThread mainThread, CheckoutService checkoutService, TaltelinContext kontext,
      Executor executor) {
    return new ConfirmOrderModification(mainThread, checkoutService, kontext, executor);
  }
}
