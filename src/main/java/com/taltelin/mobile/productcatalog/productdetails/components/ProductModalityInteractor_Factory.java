package com.taltelin.mobile.productcatalog.productdetails.components;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds ProductModalityInteractor from three providers, resolving them again on every get() call.
 */
public final class ProductModalityInteractor_Factory implements Factory<ProductModalityInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  public ProductModalityInteractor_Factory(
      Provider<Executor> executorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<PostExecutionThread> mainThreadProvider) {
    this.executorProvider = executorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public ProductModalityInteractor get() {
    // Resolves each provider per call, so a new interactor is built each time unless scoping
    // elsewhere caches it.
    return provideInstance(executorProvider, cartHelperProvider, mainThreadProvider);
  }

  public static ProductModalityInteractor provideInstance(
      Provider<Executor> executorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<PostExecutionThread> mainThreadProvider) {
    // Argument order must match the interactor constructor: executor, cart helper, then the
    // post-execution thread.
    return new ProductModalityInteractor(
        executorProvider.get(),
        cartHelperProvider.get(),
        mainThreadProvider.get());
  }

  public static ProductModalityInteractor_Factory create(
      Provider<Executor> executorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<PostExecutionThread> mainThreadProvider) {
    return new ProductModalityInteractor_Factory(
        executorProvider,
        cartHelperProvider,
        mainThreadProvider);
  }

  /**
   * Builds directly from ready instances, skipping the providers.
   */
  public static ProductModalityInteractor newProductModalityInteractor(Executor executor,
      CartHelper cartHelper, PostExecutionThread postExecutionThread) {
    return new ProductModalityInteractor(executor, cartHelper, postExecutionThread);
  }
}
