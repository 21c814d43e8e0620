package com.taltelin.mobile.shoppinglist.service.ws;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AisleLocationFeedbackWebServiceAdapter from two providers, fetching a fresh value from
 * each on every get().
 */
public final class AisleLocationFeedbackWebServiceAdapter_Factory implements Factory<AisleLocationFeedbackWebServiceAdapter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AisleLocationFeedbackApi> aisleLocationFeedbackApiProvider;

  public AisleLocationFeedbackWebServiceAdapter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AisleLocationFeedbackApi> aisleLocationFeedbackApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.aisleLocationFeedbackApiProvider = aisleLocationFeedbackApiProvider;
  }

  @Override
  public AisleLocationFeedbackWebServiceAdapter get() {
    return provideInstance(taltelinContextProvider, aisleLocationFeedbackApiProvider);
  }

  public static AisleLocationFeedbackWebServiceAdapter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AisleLocationFeedbackApi> aisleLocationFeedbackApiProvider) {
    // Each provider is asked once per call, so scoping of the instances is up to the providers.
    return new AisleLocationFeedbackWebServiceAdapter(taltelinContextProvider.get(), aisleLocationFeedbackApiProvider.get());
  }

  public static AisleLocationFeedbackWebServiceAdapter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AisleLocationFeedbackApi> aisleLocationFeedbackApiProvider) {
    // Wraps the providers without calling them; nothing is created until get() runs.
    return new AisleLocationFeedbackWebServiceAdapter_Factory(taltelinContextProvider, aisleLocationFeedbackApiProvider);
  }

  public static AisleLocationFeedbackWebServiceAdapter newAisleLocationFeedbackWebServiceAdapter(
      TaltelinContext taltelinContext, AisleLocationFeedbackApi aisleLocationFeedbackApi) {
    // Builds the adapter from ready instances, bypassing the providers.
    return new AisleLocationFeedbackWebServiceAdapter(taltelinContext, aisleLocationFeedbackApi);
  }
}
