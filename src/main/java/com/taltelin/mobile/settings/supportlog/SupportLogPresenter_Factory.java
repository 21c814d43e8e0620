package com.taltelin.mobile.settings.supportlog;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SupportLogPresenter on every get(), pulling the TaltelinContext
 * from its provider at that moment.
 */
public final class SupportLogPresenter_Factory implements Factory<SupportLogPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public SupportLogPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SupportLogPresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static SupportLogPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SupportLogPresenter(taltelinContextProvider.get());
  }

  public static SupportLogPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SupportLogPresenter_Factory(taltelinContextProvider);
  }

  /**
   * Builds the presenter straight from a given context, with no provider involved.
   */
  public static SupportLogPresenter newSupportLogPresenter(TaltelinContext taltelinContext) {
    return new SupportLogPresenter(taltelinContext);
  }
}
