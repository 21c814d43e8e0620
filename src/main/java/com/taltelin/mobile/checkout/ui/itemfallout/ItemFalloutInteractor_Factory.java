package com.taltelin.mobile.checkout.ui.itemfallout;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds ItemFalloutInteractor from five providers; each get() call creates a new interactor and
 * pulls a fresh value from every provider.
 */
public final class ItemFalloutInteractor_Factory implements Factory<ItemFalloutInteractor> {
  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public ItemFalloutInteractor_Factory(Provider<TaltelinContext> kontextProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<Executor> executorProvider, Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider) {
    this.kontextProvider = kontextProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.executorProvider = executorProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public ItemFalloutInteractor get() {
    return provideInstance(kontextProvider, postExecutionThreadProvider, executorProvider, clickListCheckoutProvider, cartHelperProvider);
  }

  /**
   * Argument order must match the ItemFalloutInteractor constructor exactly: context,
   * post-execution thread, executor, checkout, cart helper.
   */
  public static ItemFalloutInteractor provideInstance(Provider<TaltelinContext> kontextProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<Executor> executorProvider, Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new ItemFalloutInteractor(kontextProvider.get(), postExecutionThreadProvider.get(), executorProvider.get(), clickListCheckoutProvider.get(), cartHelperProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static ItemFalloutInteractor_Factory create(Provider<TaltelinContext> kontextProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<Executor> executorProvider, Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new ItemFalloutInteractor_Factory(kontextProvider, postExecutionThreadProvider, executorProvider, clickListCheckoutProvider, cartHelperProvider);
  }

  /**
   * Builds an interactor from ready-made instances, bypassing providers entirely.
   */
  public static ItemFalloutInteractor newItemFalloutInteractor(TaltelinContext kontext,
      PostExecutionThread postExecutionThread, Executor executor,
      ClickListCheckout clickListCheckout, CartHelper cartHelper) {
    return new ItemFalloutInteractor(kontext, postExecutionThread, executor, clickListCheckout, cartHelper);
  }
}
