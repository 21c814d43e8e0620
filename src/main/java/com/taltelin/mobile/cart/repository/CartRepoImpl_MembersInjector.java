/*
 * Sets the executor on an already built CartRepoImpl. injectMembers takes a fresh Executor from
 * the provider on each call. The static injectExecutor, which CartRepoImpl_Factory also calls,
 * assigns a given executor directly.
 */
package com.taltelin.mobile.cart.repository;

import dagger.MembersInjector;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class CartRepoImpl_MembersInjector implements MembersInjector<CartRepoImpl> {
  private final Provider<Executor> executorProvider;

  public CartRepoImpl_MembersInjector(Provider<Executor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<CartRepoImpl> create(Provider<Executor> executorProvider) {
    return new CartRepoImpl_MembersInjector(executorProvider);
  }

  @Override
  public void injectMembers(CartRepoImpl instance) {
    injectExecutor(instance, executorProvider.get());
  }

  public static void injectExecutor(CartRepoImpl instance, Executor executor) {
    instance.executor = executor;
  }
}
