package com.taltelin.mobile.pharmacy.service.is;

import com.taltelin.mobile.pharmacy.service.ws.RefillsFromListWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateRefillVisibilityIntentService_MembersInjector
    implements MembersInjector<UpdateRefillVisibilityIntentService> {
  private final Provider<RefillsFromListWebServiceAdapter> webServiceAdapterProvider;

  public UpdateRefillVisibilityIntentService_MembersInjector(
      Provider<RefillsFromListWebServiceAdapter> webServiceAdapterProvider) {
    this.webServiceAdapterProvider = webServiceAdapterProvider;
  }

  public static MembersInjector<UpdateRefillVisibilityIntentService> create(
      Provider<RefillsFromListWebServiceAdapter> webServiceAdapterProvider) {
    return new UpdateRefillVisibilityIntentService_MembersInjector(webServiceAdapterProvider);
  }

  @Override
  public void injectMembers(UpdateRefillVisibilityIntentService instance) {
    // Each call asks the provider again, so the scope of the binding decides whether the adapter
    // is shared.
    injectWebServiceAdapter(instance, webServiceAdapterProvider.get());
  }

  public static void injectWebServiceAdapter(
      UpdateRefillVisibilityIntentService instance,
      RefillsFromListWebServiceAdapter webServiceAdapter) {
    // Writes the field directly, so the field must stay package-visible.
    instance.webServiceAdapter = webServiceAdapter;
  }
}
