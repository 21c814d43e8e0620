/*
 * Builds CartRepoImpl for Dagger in two steps. The constructor takes only the TaltelinContext, and
 * the Executor is then set on the new instance through CartRepoImpl_MembersInjector. get()
 * delegates to provideInstance, which performs both steps on every call, so each call returns a
 * new, fully injected repo.
 */
package com.taltelin.mobile.cart.repository;

import com.taltelin.mobile.context.TaltelinContext;
import dagger.internal.Factory;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class CartRepoImpl_Factory implements Factory<CartRepoImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  public CartRepoImpl_Factory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CartRepoImpl get() {
    return provideInstance(taltelinContextProvider, executorProvider);
  }

  public static CartRepoImpl provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider) {
    CartRepoImpl instance = new CartRepoImpl(taltelinContextProvider.get());
    // The executor is assigned after construction, so it is not yet set by this path while the
    // constructor runs.
    CartRepoImpl_MembersInjector.injectExecutor(instance, executorProvider.get());
    return instance;
  }

  public static CartRepoImpl_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider) {
    return new CartRepoImpl_Factory(taltelinContextProvider, executorProvider);
  }

  /**
   * This only runs the constructor and leaves executor unset; the caller must set it, for example
   * with injectExecutor, before anything reads it.
   */
  public static CartRepoImpl newCartRepoImpl(TaltelinContext taltelinContext) {
    return new CartRepoImpl(taltelinContext);
  }
}
