package com.taltelin.mobile.shoppinglist.single_list.model;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new ListSyncManagerImpl, taking one TaltelinContext from the
 * provider per call.
 */
public final class ListSyncManagerImpl_Factory implements Factory<ListSyncManagerImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ListSyncManagerImpl_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ListSyncManagerImpl get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * Resolves the provider at call time, so a scoped or unscoped TaltelinContext binding decides
   * sharing.
   */
  public static ListSyncManagerImpl provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return new ListSyncManagerImpl(taltelinContextProvider.get());
  }

  public static ListSyncManagerImpl_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ListSyncManagerImpl_Factory(taltelinContextProvider);
  }

  /**
   * Builds an instance directly from an already resolved context, bypassing providers.
   */
  public static ListSyncManagerImpl newListSyncManagerImpl(TaltelinContext taltelinContext) {
    return new ListSyncManagerImpl(taltelinContext);
  }
}
