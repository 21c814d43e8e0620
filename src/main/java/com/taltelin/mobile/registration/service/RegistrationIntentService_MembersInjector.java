package com.taltelin.mobile.registration.service;

import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.user.service.ws.VirtualShopperCardWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects fields into RegistrationIntentService. Those fields must be non-private for the direct
 * assignments below to compile.
 */
public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider;

  private final Provider<VirtualShopperCardWebServiceAdapter> virtualShopperCardWebServiceAdapterProvider;

  private final Provider<ModalityProvider> modalityProvider;

  public RegistrationIntentService_MembersInjector(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider,
      Provider<VirtualShopperCardWebServiceAdapter> virtualShopperCardWebServiceAdapterProvider,
      Provider<ModalityProvider> modalityProvider) {
    this.customerProfileWebServiceAdapterProvider = customerProfileWebServiceAdapterProvider;
    this.virtualShopperCardWebServiceAdapterProvider = virtualShopperCardWebServiceAdapterProvider;
    this.modalityProvider = modalityProvider;
  }

  public static MembersInjector<RegistrationIntentService> create(
      Provider<CustomerProfileWebServiceAdapter> customerProfileWebServiceAdapterProvider,
      Provider<VirtualShopperCardWebServiceAdapter> virtualShopperCardWebServiceAdapterProvider,
      Provider<ModalityProvider> modalityProvider) {
    return new RegistrationIntentService_MembersInjector(customerProfileWebServiceAdapterProvider, virtualShopperCardWebServiceAdapterProvider, modalityProvider);
  }

  /**
   * Each provider is read once per injection, in field order. Unscoped bindings give every service
   * instance new objects.
   */
  @Override
  public void injectMembers(RegistrationIntentService instance) {
    injectCustomerProfileWebServiceAdapter(instance, customerProfileWebServiceAdapterProvider.get());
    injectVirtualShopperCardWebServiceAdapter(instance, virtualShopperCardWebServiceAdapterProvider.get());
    injectModalityProvider(instance, modalityProvider.get());
  }

  /**
   * Assigns the field directly, with no null check; whatever the provider returns is stored as is.
   */
  public static void injectCustomerProfileWebServiceAdapter(
      RegistrationIntentService instance,
      CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter) {
    instance.customerProfileWebServiceAdapter = customerProfileWebServiceAdapter;
  }

  public static void injectVirtualShopperCardWebServiceAdapter(
      RegistrationIntentService instance,
      VirtualShopperCardWebServiceAdapter virtualShopperCardWebServiceAdapter) {
    instance.virtualShopperCardWebServiceAdapter = virtualShopperCardWebServiceAdapter;
  }

  public static void injectModalityProvider(RegistrationIntentService instance,
      ModalityProvider modalityProvider) {
    instance.modalityProvider = modalityProvider;
  }
}
