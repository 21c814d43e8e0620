package com.taltelin.mobile.user.service;

import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateEmailAddressIntentService_MembersInjector implements MembersInjector<UpdateEmailAddressIntentService> {
  private final Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider;

  public UpdateEmailAddressIntentService_MembersInjector(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider) {
    this.customerProfileWebServiceAdapterProvider = customerProfileWebServiceAdapterProvider;
  }

  public static MembersInjector<UpdateEmailAddressIntentService> create(Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider) {
      return new UpdateEmailAddressIntentService_MembersInjector(customerProfileWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(UpdateEmailAddressIntentService instance) {
    // Reads the provider once for each instance injected.
    injectCustomerProfileWebServiceAdapter(instance, customerProfileWebServiceAdapterProvider.get());
  }

  /**
   * Static so that other injectors can reuse it.
   */
  public static void injectCustomerProfileWebServiceAdapter(UpdateEmailAddressIntentService instance, CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter) {
    instance.customerProfileWebServiceAdapter = customerProfileWebServiceAdapter;
  }
}
