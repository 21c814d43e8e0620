package com.taltelin.mobile.preferredstore.service;

import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the web service adapter field on PreferredStoreService; the field is package-private so it
 * can be assigned directly here.
 */
public final class PreferredStoreService_MembersInjector implements MembersInjector<PreferredStoreService> {
  private final Provider<PreferredStoreWebServiceAdapter> preferredStoreWebServiceAdapterProvider;

  public PreferredStoreService_MembersInjector(
      Provider<PreferredStoreWebServiceAdapter> preferredStoreWebServiceAdapterProvider) {
    this.preferredStoreWebServiceAdapterProvider = preferredStoreWebServiceAdapterProvider;
  }

  public static MembersInjector<PreferredStoreService> create(
      Provider<PreferredStoreWebServiceAdapter> preferredStoreWebServiceAdapterProvider) {
    return new PreferredStoreService_MembersInjector(preferredStoreWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(PreferredStoreService instance) {
    // A new value is taken from the provider on every injection; whether that is a new instance
    // depends on how the adapter is bound.
    injectPreferredStoreWebServiceAdapter(instance, preferredStoreWebServiceAdapterProvider.get());
  }

  /**
   * Static entry point so the component can inject a value it already holds without going through
   * a provider.
   */
  public static void injectPreferredStoreWebServiceAdapter(
      PreferredStoreService instance, PreferredStoreWebServiceAdapter preferredStoreWebServiceAdapter) {
    instance.preferredStoreWebServiceAdapter = preferredStoreWebServiceAdapter;
  }
}
