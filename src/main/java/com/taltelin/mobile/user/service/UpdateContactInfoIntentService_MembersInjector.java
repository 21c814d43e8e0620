package com.taltelin.mobile.user.service;

import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateContactInfoIntentService_MembersInjector implements MembersInjector<UpdateContactInfoIntentService> {
  private final Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider;

  public UpdateContactInfoIntentService_MembersInjector(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider) {
    this.customerProfileWebServiceAdapterProvider = customerProfileWebServiceAdapterProvider;
  }

  public static MembersInjector<UpdateContactInfoIntentService> create(Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider) {
      return new UpdateContactInfoIntentService_MembersInjector(customerProfileWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(UpdateContactInfoIntentService instance) {
    // Reads the provider once for each instance injected.
    injectCustomerProfileWebServiceAdapter(instance, customerProfileWebServiceAdapterProvider.get());
  }

  /**
   * Static so that other injectors can reuse it.
   */
  public static void injectCustomerProfileWebServiceAdapter(UpdateContactInfoIntentService instance, CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter) {
    instance.customerProfileWebServiceAdapter = customerProfileWebServiceAdapter;
  }
}
