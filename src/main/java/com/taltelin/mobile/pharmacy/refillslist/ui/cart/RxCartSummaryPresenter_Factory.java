package com.taltelin.mobile.pharmacy.refillslist.ui.cart;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds presenters by constructor with TaltelinContext, then sets ErrorMessenger as a field.
 */
public final class RxCartSummaryPresenter_Factory implements Factory<RxCartSummaryPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  public RxCartSummaryPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.errorMessengerProvider = errorMessengerProvider;
  }

  @Override
  public RxCartSummaryPresenter get() {
    return provideInstance(taltelinContextProvider, errorMessengerProvider);
  }

  public static RxCartSummaryPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<ErrorMessenger> errorMessengerProvider) {
    // errorMessenger stays null until the next line sets it, so the constructor must not use it.
    RxCartSummaryPresenter instance = new RxCartSummaryPresenter(taltelinContextProvider.get());
    RxCartSummaryPresenter_MembersInjector.injectErrorMessenger(instance, errorMessengerProvider.get());
    return instance;
  }

  public static RxCartSummaryPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<ErrorMessenger> errorMessengerProvider) {
    return new RxCartSummaryPresenter_Factory(taltelinContextProvider, errorMessengerProvider);
  }

  /**
   * Only builds through the constructor; errorMessenger is left unset and must be injected
   * afterwards.
   */
  public static RxCartSummaryPresenter newRxCartSummaryPresenter(TaltelinContext taltelinContext) {
    return new RxCartSummaryPresenter(taltelinContext);
  }
}
