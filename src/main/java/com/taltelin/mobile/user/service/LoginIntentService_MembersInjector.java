package com.taltelin.mobile.user.service;

import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields inherited from CustomerProfileIntentService, the web service adapter and the
 * modality provider, through that class's injector.
 */
public final class LoginIntentService_MembersInjector implements MembersInjector<LoginIntentService> {
  private final Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider;

  private final Provider<ModalityProvider> modalityProvider;

  public LoginIntentService_MembersInjector(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider, Provider<ModalityProvider> modalityProvider) {
    this.customerProfileWebServiceAdapterProvider = customerProfileWebServiceAdapterProvider;
    this.modalityProvider = modalityProvider;
  }

  public static MembersInjector<LoginIntentService> create(Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider, Provider<ModalityProvider> modalityProvider) {
      return new LoginIntentService_MembersInjector(customerProfileWebServiceAdapterProvider, modalityProvider);
  }

  @Override
  public void injectMembers(LoginIntentService instance) {
    // Each provider is read once per injectMembers call, so every injected instance gets whatever
    // its provider returns at that moment.
    CustomerProfileIntentService_MembersInjector.injectCustomerProfileWebServiceAdapter(instance, customerProfileWebServiceAdapterProvider.get());
    CustomerProfileIntentService_MembersInjector.injectModalityProvider(instance, modalityProvider.get());
  }
}
