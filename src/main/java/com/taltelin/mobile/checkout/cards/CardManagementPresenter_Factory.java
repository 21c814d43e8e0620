package com.taltelin.mobile.checkout.cards;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CardManagementPresenter that depends only on TaltelinContext.
 */
public final class CardManagementPresenter_Factory implements Factory<CardManagementPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public CardManagementPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CardManagementPresenter get() {
    // A new presenter on every call unless a scoped provider wraps this factory.
    return provideInstance(taltelinContextProvider);
  }

  public static CardManagementPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CardManagementPresenter(taltelinContextProvider.get());
  }

  public static CardManagementPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CardManagementPresenter_Factory(taltelinContextProvider);
  }

  /**
   * Builds the presenter from an existing context without going through a provider.
   */
  public static CardManagementPresenter newCardManagementPresenter(
      TaltelinContext taltelinContext) {
    return new CardManagementPresenter(taltelinContext);
  }
}
