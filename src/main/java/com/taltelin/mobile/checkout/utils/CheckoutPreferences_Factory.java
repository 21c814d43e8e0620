/*
 * Builds CheckoutPreferences for Dagger from a TaltelinContext provider: get() asks the provider
 * for a context on each call and constructs a new instance, create() wraps a provider in a
 * factory, and newCheckoutPreferences builds one from a context already at hand.
 */
package com.taltelin.mobile.checkout.utils;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutPreferences_Factory implements Factory<CheckoutPreferences> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public CheckoutPreferences_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CheckoutPreferences get() {
    // No instance is kept here, so each get() yields a separate CheckoutPreferences.
    return provideInstance(taltelinContextProvider);
  }

  public static CheckoutPreferences provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CheckoutPreferences(taltelinContextProvider.get());
  }

  public static CheckoutPreferences_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CheckoutPreferences_Factory(taltelinContextProvider);
  }

  public static CheckoutPreferences newCheckoutPreferences(TaltelinContext taltelinContext) {
    return new CheckoutPreferences(taltelinContext);
  }
}
