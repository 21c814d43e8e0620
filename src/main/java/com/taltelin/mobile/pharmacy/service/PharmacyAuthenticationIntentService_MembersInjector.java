package com.taltelin.mobile.pharmacy.service;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the web service adapter on an already created service; a new
 * adapter is fetched from the provider on each injection.
 */
public final class PharmacyAuthenticationIntentService_MembersInjector implements MembersInjector<PharmacyAuthenticationIntentService> {
  private final Provider<PharmacyAuthenticationWebServiceAdapter> webServiceAdapterProvider;

  public PharmacyAuthenticationIntentService_MembersInjector(
      Provider<PharmacyAuthenticationWebServiceAdapter> webServiceAdapterProvider) {
    this.webServiceAdapterProvider = webServiceAdapterProvider;
  }

  @Override
  public void injectMembers(PharmacyAuthenticationIntentService instance) {
    injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
  }

  public static MembersInjector<PharmacyAuthenticationIntentService> create(
      Provider<PharmacyAuthenticationWebServiceAdapter> webServiceAdapterProvider) {
    return new PharmacyAuthenticationIntentService_MembersInjector(webServiceAdapterProvider);
  }

  /**
   * Writes the field directly, so the field must stay non-private and in the same package.
   */
  public static void injectWebServiceAdapter(PharmacyAuthenticationIntentService instance,
      PharmacyAuthenticationWebServiceAdapter webServiceAdapter) {
    instance.webServiceAdapter = webServiceAdapter;
  }
}
