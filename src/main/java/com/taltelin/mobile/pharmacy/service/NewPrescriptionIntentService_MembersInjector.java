package com.taltelin.mobile.pharmacy.service;

import com.taltelin.mobile.pharmacy.service.ws.NewPrescriptionWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the web service adapter on an already created service; a new
 * adapter is fetched from the provider on each injection.
 */
public final class NewPrescriptionIntentService_MembersInjector implements MembersInjector<NewPrescriptionIntentService> {
  private final Provider<NewPrescriptionWebServiceAdapter> webServiceAdapterProvider;

  public NewPrescriptionIntentService_MembersInjector(
      Provider<NewPrescriptionWebServiceAdapter> webServiceAdapterProvider) {
    this.webServiceAdapterProvider = webServiceAdapterProvider;
  }

  @Override
  public void injectMembers(NewPrescriptionIntentService instance) {
    injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
  }

  public static MembersInjector<NewPrescriptionIntentService> create(
      Provider<NewPrescriptionWebServiceAdapter> webServiceAdapterProvider) {
    return new NewPrescriptionIntentService_MembersInjector(webServiceAdapterProvider);
  }

  /**
   * Writes the field directly, so the field must stay non-private and in the same package.
   */
  public static void injectWebServiceAdapter(NewPrescriptionIntentService instance,
      NewPrescriptionWebServiceAdapter webServiceAdapter) {
    instance.webServiceAdapter = webServiceAdapter;
  }
}
