package com.taltelin.mobile.communications.service.ws;

import com.taltelin.mobile.communications.service.MobileCommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the adapter. Each get() pulls fresh values from both providers, so scoping is
 * whatever the providers themselves apply.
 */
public final class CommunicationsWebServiceAdapter_Factory implements Factory<CommunicationsWebServiceAdapter> {
  private final Provider<MobileCommunicationsApi> communicationsApiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CommunicationsWebServiceAdapter_Factory(
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.communicationsApiProvider = communicationsApiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CommunicationsWebServiceAdapter get() {
    // Delegates to the static path so get() and generated component code build instances the same
    // way.
    return provideInstance(communicationsApiProvider, taltelinContextProvider);
  }

  public static CommunicationsWebServiceAdapter provideInstance(
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Providers are resolved in argument order, API first, then context.
    return new CommunicationsWebServiceAdapter(communicationsApiProvider.get(), taltelinContextProvider.get());
  }

  public static CommunicationsWebServiceAdapter_Factory create(
      Provider<MobileCommunicationsApi> communicationsApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CommunicationsWebServiceAdapter_Factory(communicationsApiProvider, taltelinContextProvider);
  }

  /**
   * Bypasses providers entirely, for callers that already hold both dependencies.
   */
  public static CommunicationsWebServiceAdapter newCommunicationsWebServiceAdapter(
      MobileCommunicationsApi communicationsApi, TaltelinContext taltelinContext) {
    return new CommunicationsWebServiceAdapter(communicationsApi, taltelinContext);
  }
}
