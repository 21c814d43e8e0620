package com.taltelin.mobile.myaccount.sms_preferences;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SmsPrefPresenter; each get() builds a new presenter from the current values
 * of its two providers.
 */
public final class SmsPrefPresenter_Factory implements Factory<SmsPrefPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CommunicationsApi> communicationsApiProvider;

  public SmsPrefPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.communicationsApiProvider = communicationsApiProvider;
  }

  @Override
  public SmsPrefPresenter get() {
    return provideInstance(taltelinContextProvider, communicationsApiProvider);
  }

  /**
   * Resolves both providers at call time, so a scoped or unscoped binding decides whether the
   * dependencies are shared.
   */
  public static SmsPrefPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    return new SmsPrefPresenter(taltelinContextProvider.get(), communicationsApiProvider.get());
  }

  public static SmsPrefPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    return new SmsPrefPresenter_Factory(taltelinContextProvider, communicationsApiProvider);
  }

  /**
   * Builds a presenter directly from ready instances, bypassing providers.
   */
  public static SmsPrefPresenter newSmsPrefPresenter(TaltelinContext taltelinContext,
      CommunicationsApi communicationsApi) {
    return new SmsPrefPresenter(taltelinContext, communicationsApi);
  }
}
