/*
 * Dagger factory for StoreDetailsPresenter. Both get() and the static provideInstance pull the
 * TaltelinContext from its provider at call time, and newStoreDetailsPresenter takes a context
 * directly. Whether presenters share a context depends on the provider passed to create.
 */
package com.taltelin.mobile.storelocator.details;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new StoreDetailsPresenter on every get() from the context provider; it holds no
 * instance itself.
 */
public final class StoreDetailsPresenter_Factory implements Factory<StoreDetailsPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public StoreDetailsPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public StoreDetailsPresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static StoreDetailsPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    // The provider is asked on every call, so a new context can come back each time unless the
    // provider is scoped.
    return new StoreDetailsPresenter(taltelinContextProvider.get());
  }

  public static StoreDetailsPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new StoreDetailsPresenter_Factory(taltelinContextProvider);
  }

  /**
   * Skips the provider for callers that already hold a context.
   */
  public static StoreDetailsPresenter newStoreDetailsPresenter(TaltelinContext taltelinContext) {
    return new StoreDetailsPresenter(taltelinContext);
  }
}
