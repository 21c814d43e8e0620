package com.taltelin.mobile.user.service;

import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerProfileIntentService_MembersInjector implements MembersInjector<CustomerProfileIntentService> {
  private final Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider;

  private final Provider<ModalityProvider> modalityProvider;

  public CustomerProfileIntentService_MembersInjector(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider,
      Provider<ModalityProvider> modalityProvider) {
    this.customerProfileWebServiceAdapterProvider = customerProfileWebServiceAdapterProvider;
    this.modalityProvider = modalityProvider;
  }

  public static MembersInjector<CustomerProfileIntentService> create(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider,
      Provider<ModalityProvider> modalityProvider) {
    return new CustomerProfileIntentService_MembersInjector(customerProfileWebServiceAdapterProvider, modalityProvider);
  }

  @Override
  public void injectMembers(CustomerProfileIntentService instance) {
    // Each injection calls get() on its provider, so whether a new or shared instance is used
    // depends on that binding's scope.
    injectCustomerProfileWebServiceAdapter(instance, customerProfileWebServiceAdapterProvider.get());
    injectModalityProvider(instance, modalityProvider.get());
  }

  public static void injectCustomerProfileWebServiceAdapter(CustomerProfileIntentService instance,
      CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter) {
    // Writes the package-private field directly; this only works because the injector sits in the
    // same package as the service.
    instance.customerProfileWebServiceAdapter = customerProfileWebServiceAdapter;
  }

  public static void injectModalityProvider(CustomerProfileIntentService instance,
      ModalityProvider modalityProvider) {
    instance.modalityProvider = modalityProvider;
  }
}
