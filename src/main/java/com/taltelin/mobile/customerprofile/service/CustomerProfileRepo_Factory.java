package com.taltelin.mobile.customerprofile.service;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CustomerProfileRepo from two providers. Each get call constructs a new repo; any
 * scoping or caching is up to whoever holds this factory.
 */
public final class CustomerProfileRepo_Factory implements Factory<CustomerProfileRepo> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CustomerProfileApi> customerProfileApiProvider;

  public CustomerProfileRepo_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileApi> customerProfileApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.customerProfileApiProvider = customerProfileApiProvider;
  }

  @Override
  public CustomerProfileRepo get() {
    // Both providers are resolved on every call, so a scoped or unscoped binding upstream decides
    // whether the repo shares its context and API instances.
    return provideInstance(taltelinContextProvider, customerProfileApiProvider);
  }

  public static CustomerProfileRepo provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileApi> customerProfileApiProvider) {
    // Arguments are taken in constructor order, context first and API second; reordering the
    // constructor parameters must be matched here.
    return new CustomerProfileRepo(taltelinContextProvider.get(), customerProfileApiProvider.get());
  }

  public static CustomerProfileRepo_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileApi> customerProfileApiProvider) {
    return new CustomerProfileRepo_Factory(taltelinContextProvider, customerProfileApiProvider);
  }

  /**
   * Bypasses the providers entirely, letting callers construct the repo from already resolved
   * values.
   */
  public static CustomerProfileRepo newCustomerProfileRepo(TaltelinContext taltelinContext,
      CustomerProfileApi customerProfileApi) {
    return new CustomerProfileRepo(taltelinContext, customerProfileApi);
  }
}
