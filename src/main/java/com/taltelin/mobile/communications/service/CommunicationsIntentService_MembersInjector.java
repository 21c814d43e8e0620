package com.taltelin.mobile.communications.service;

import com.taltelin.mobile.communications.service.ws.CommunicationsWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected web service adapter field on a CommunicationsIntentService instance.
 */
public final class CommunicationsIntentService_MembersInjector implements MembersInjector<CommunicationsIntentService> {
  private final Provider<CommunicationsWebServiceAdapter> communicationsWebServiceAdapterProvider;

  public CommunicationsIntentService_MembersInjector(
      Provider<CommunicationsWebServiceAdapter> communicationsWebServiceAdapterProvider) {
    this.communicationsWebServiceAdapterProvider = communicationsWebServiceAdapterProvider;
  }

  public static MembersInjector<CommunicationsIntentService> create(
      Provider<CommunicationsWebServiceAdapter> communicationsWebServiceAdapterProvider) {
    return new CommunicationsIntentService_MembersInjector(communicationsWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(CommunicationsIntentService instance) {
    // Takes a new value from the provider on every injection, so reuse depends on how that
    // provider is scoped.
    injectCommunicationsWebServiceAdapter(instance, communicationsWebServiceAdapterProvider.get());
  }

  public static void injectCommunicationsWebServiceAdapter(
      CommunicationsIntentService instance,
      CommunicationsWebServiceAdapter communicationsWebServiceAdapter) {
    // Writes the field directly, so it must remain non-private and in the same package.
    instance.communicationsWebServiceAdapter = communicationsWebServiceAdapter;
  }
}
