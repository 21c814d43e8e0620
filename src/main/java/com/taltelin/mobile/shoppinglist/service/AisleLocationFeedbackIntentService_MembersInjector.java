package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.shoppinglist.service.ws.AisleLocationFeedbackWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the web service adapter field on the service.
 */
public final class AisleLocationFeedbackIntentService_MembersInjector
    implements MembersInjector<AisleLocationFeedbackIntentService> {
  private final Provider<AisleLocationFeedbackWebServiceAdapter>
      aisleLocationFeedbackWebServiceAdapterProvider;

  public AisleLocationFeedbackIntentService_MembersInjector(
      Provider<AisleLocationFeedbackWebServiceAdapter> aisleLocationFeedbackWebServiceAdapterProvider) {
    this.aisleLocationFeedbackWebServiceAdapterProvider =
        aisleLocationFeedbackWebServiceAdapterProvider;
  }

  public static MembersInjector<AisleLocationFeedbackIntentService> create(
      Provider<AisleLocationFeedbackWebServiceAdapter> aisleLocationFeedbackWebServiceAdapterProvider) {
    return new AisleLocationFeedbackIntentService_MembersInjector(
        aisleLocationFeedbackWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(AisleLocationFeedbackIntentService instance) {
    // A fresh value is taken from the provider on each injection, so scoping is decided by the
    // provider.
    injectAisleLocationFeedbackWebServiceAdapter(
        instance, aisleLocationFeedbackWebServiceAdapterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why the field cannot be private.
   */
  public static void injectAisleLocationFeedbackWebServiceAdapter(
      AisleLocationFeedbackIntentService instance,
      AisleLocationFeedbackWebServiceAdapter aisleLocationFeedbackWebServiceAdapter) {
    instance.aisleLocationFeedbackWebServiceAdapter = aisleLocationFeedbackWebServiceAdapter;
  }
}
