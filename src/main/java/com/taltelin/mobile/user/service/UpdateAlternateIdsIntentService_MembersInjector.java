package com.taltelin.mobile.user.service;

import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateAlternateIdsIntentService_MembersInjector implements MembersInjector<UpdateAlternateIdsIntentService> {
  private final Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider;

  public UpdateAlternateIdsIntentService_MembersInjector(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider) {
    this.customerProfileWebServiceAdapterProvider = customerProfileWebServiceAdapterProvider;
  }

  public static MembersInjector<UpdateAlternateIdsIntentService> create(Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider) {
      return new UpdateAlternateIdsIntentService_MembersInjector(customerProfileWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(UpdateAlternateIdsIntentService instance) {
    // The provider is read on every injection, so each service instance gets its own lookup.
    injectCustomerProfileWebServiceAdapter(instance, customerProfileWebServiceAdapterProvider.get());
  }

  /**
   * Static so that subclass injectors can reuse it.
   */
  public static void injectCustomerProfileWebServiceAdapter(UpdateAlternateIdsIntentService instance, CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter) {
    instance.customerProfileWebServiceAdapter = customerProfileWebServiceAdapter;
  }
}
