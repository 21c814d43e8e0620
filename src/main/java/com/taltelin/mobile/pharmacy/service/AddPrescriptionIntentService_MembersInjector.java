package com.taltelin.mobile.pharmacy.service;

import com.taltelin.mobile.pharmacy.service.ws.AddPrescriptionWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the web service adapter on an already created service; a new
 * adapter is fetched from the provider on each injection.
 */
public final class AddPrescriptionIntentService_MembersInjector implements MembersInjector<AddPrescriptionIntentService> {
  private final Provider<AddPrescriptionWebServiceAdapter> webServiceAdapterProvider;

  public AddPrescriptionIntentService_MembersInjector(
      Provider<AddPrescriptionWebServiceAdapter> webServiceAdapterProvider) {
    this.webServiceAdapterProvider = webServiceAdapterProvider;
  }

  @Override
  public void injectMembers(AddPrescriptionIntentService instance) {
    injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
  }

  public static MembersInjector<AddPrescriptionIntentService> create(
      Provider<AddPrescriptionWebServiceAdapter> webServiceAdapterProvider) {
    return new AddPrescriptionIntentService_MembersInjector(webServiceAdapterProvider);
  }

  /**
   * Writes the field directly, so the field must stay non-private and in the same package.
   */
  public static void injectWebServiceAdapter(AddPrescriptionIntentService instance,
      AddPrescriptionWebServiceAdapter webServiceAdapter) {
    instance.webServiceAdapter = webServiceAdapter;
  }
}
