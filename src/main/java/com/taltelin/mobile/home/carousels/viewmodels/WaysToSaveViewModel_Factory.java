package com.taltelin.mobile.home.carousels.viewmodels;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Hands out a new WaysToSaveViewModel on every get(), built from the current value of the context
 * provider.
 */
public final class WaysToSaveViewModel_Factory implements Factory<WaysToSaveViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public WaysToSaveViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public WaysToSaveViewModel get() {
    return provideInstance(taltelinContextProvider);
  }

  public static WaysToSaveViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return new WaysToSaveViewModel(taltelinContextProvider.get());
  }

  public static WaysToSaveViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new WaysToSaveViewModel_Factory(taltelinContextProvider);
  }

  /**
   * Builds the view model directly from a context that is already resolved.
   */
  public static WaysToSaveViewModel newWaysToSaveViewModel(TaltelinContext taltelinContext) {
    return new WaysToSaveViewModel(taltelinContext);
  }
}
