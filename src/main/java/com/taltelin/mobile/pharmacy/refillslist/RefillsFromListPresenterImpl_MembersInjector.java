package com.taltelin.mobile.pharmacy.refillslist;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the public injected fields of an existing presenter; they have to stay non-private for
 * these setters to work.
 */
public final class RefillsFromListPresenterImpl_MembersInjector implements MembersInjector<RefillsFromListPresenterImpl> {
  private final Provider<ErrorMessenger> errorMessengerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RefillsFromListPresenterImpl_MembersInjector(Provider<ErrorMessenger> errorMessengerProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.errorMessengerProvider = errorMessengerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  public static MembersInjector<RefillsFromListPresenterImpl> create(
      Provider<ErrorMessenger> errorMessengerProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
      return new RefillsFromListPresenterImpl_MembersInjector(errorMessengerProvider, taltelinContextProvider);
  }

  @Override
  public void injectMembers(RefillsFromListPresenterImpl instance) {
    // A new instance is taken from each provider per call, following each provider's own scoping.
    injectErrorMessenger(instance, errorMessengerProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
  }

  public static void injectErrorMessenger(RefillsFromListPresenterImpl instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }

  public static void injectTaltelinContext(RefillsFromListPresenterImpl instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }
}
