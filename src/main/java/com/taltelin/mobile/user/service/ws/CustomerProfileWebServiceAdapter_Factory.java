package com.taltelin.mobile.user.service.ws;

import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;
import com.taltelin.mobile.rewards.service.RewardsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Injection factory that builds a new adapter each time get() is called, taking both APIs from
 * their providers.
 */
public final class CustomerProfileWebServiceAdapter_Factory implements Factory<CustomerProfileWebServiceAdapter> {
  private final Provider<RewardsApi> rewardsApiProvider;

  private final Provider<CustomerProfileApi> customerProfileApiProvider;

  public CustomerProfileWebServiceAdapter_Factory(Provider<RewardsApi> rewardsApiProvider,
      Provider<CustomerProfileApi> customerProfileApiProvider) {
    this.rewardsApiProvider = rewardsApiProvider;
    this.customerProfileApiProvider = customerProfileApiProvider;
  }

  @Override
  public CustomerProfileWebServiceAdapter get() {
    return provideInstance(rewardsApiProvider, customerProfileApiProvider);
  }

  /**
   * Each call asks both providers again, so the instances depend on how those providers are
   * scoped.
   */
  public static CustomerProfileWebServiceAdapter provideInstance(
      Provider<RewardsApi> rewardsApiProvider, Provider<CustomerProfileApi> customerProfileApiProvider) {
    return new CustomerProfileWebServiceAdapter(rewardsApiProvider.get(), customerProfileApiProvider.get());
  }

  public static CustomerProfileWebServiceAdapter_Factory create(
      Provider<RewardsApi> rewardsApiProvider, Provider<CustomerProfileApi> customerProfileApiProvider) {
    return new CustomerProfileWebServiceAdapter_Factory(rewardsApiProvider, customerProfileApiProvider);
  }

  /**
   * Builds an adapter directly from already-resolved APIs, without going through providers.
   */
  public static CustomerProfileWebServiceAdapter newCustomerProfileWebServiceAdapter(RewardsApi rewardsApi,
      CustomerProfileApi customerProfileApi) {
    return new CustomerProfileWebServiceAdapter(rewardsApi, customerProfileApi);
  }
}
