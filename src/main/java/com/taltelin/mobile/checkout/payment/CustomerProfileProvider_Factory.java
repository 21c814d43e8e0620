package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing a fresh CustomerProfileProvider from the TaltelinContext provider on each
 * get().
 */
public final class CustomerProfileProvider_Factory implements Factory<CustomerProfileProvider> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public CustomerProfileProvider_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CustomerProfileProvider get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * Resolves the context at call time, so every instance sees whatever the provider currently
   * returns.
   */
  public static CustomerProfileProvider provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CustomerProfileProvider(taltelinContextProvider.get());
  }

  public static CustomerProfileProvider_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CustomerProfileProvider_Factory(taltelinContextProvider);
  }

  /**
   * Builds from a supplied context without going through a Provider.
   */
  public static CustomerProfileProvider newCustomerProfileProvider(TaltelinContext taltelinContext) {
    return new CustomerProfileProvider(taltelinContext);
  }
}
