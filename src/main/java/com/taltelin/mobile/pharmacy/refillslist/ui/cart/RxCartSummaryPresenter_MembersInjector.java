package com.taltelin.mobile.pharmacy.refillslist.ui.cart;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets errorMessenger on a presenter that has already been constructed.
 */
public final class RxCartSummaryPresenter_MembersInjector implements MembersInjector<RxCartSummaryPresenter> {
  private final Provider<ErrorMessenger> errorMessengerProvider;

  public RxCartSummaryPresenter_MembersInjector(
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.errorMessengerProvider = errorMessengerProvider;
  }

  public static MembersInjector<RxCartSummaryPresenter> create(
      Provider<ErrorMessenger> errorMessengerProvider) {
    return new RxCartSummaryPresenter_MembersInjector(errorMessengerProvider);
  }

  @Override
  public void injectMembers(RxCartSummaryPresenter instance) {
    injectErrorMessenger(instance, errorMessengerProvider.get());
  }

  public static void injectErrorMessenger(RxCartSummaryPresenter instance,
      ErrorMessenger errorMessenger) {
    // Direct field write, so errorMessenger must not be private.
    instance.errorMessenger = errorMessenger;
  }
}
