package com.taltelin.mobile.myaccount.di;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.myaccount.sms_preferences.SmsPrefPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SmsPrefPresenter that needs two providers. Both are read on every get(), and nothing
 * is kept between calls.
 */
public final class MyAccountModule_ProvideSmsPrefPresenterFactory implements Factory<SmsPrefPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CommunicationsApi> communicationsApiProvider;

  public MyAccountModule_ProvideSmsPrefPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.communicationsApiProvider = communicationsApiProvider;
  }

  @Override
  public SmsPrefPresenter get() {
    return provideInstance(taltelinContextProvider, communicationsApiProvider);
  }

  public static SmsPrefPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    // The context is fetched before the API. If either provider throws, no presenter is built.
    return proxyProvideSmsPrefPresenter(taltelinContextProvider.get(), communicationsApiProvider.get());
  }

  public static MyAccountModule_ProvideSmsPrefPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CommunicationsApi> communicationsApiProvider) {
    // Keeps references to both providers only. Neither provider is called until get() runs.
    return new MyAccountModule_ProvideSmsPrefPresenterFactory(taltelinContextProvider, communicationsApiProvider);
  }

  public static SmsPrefPresenter proxyProvideSmsPrefPresenter(TaltelinContext taltelinContext,
      CommunicationsApi communicationsApi) {
    // The module never returns null here, but the check keeps the non-null contract if that
    // changes, failing with this message.
    return Preconditions.checkNotNull(MyAccountModule.provideSmsPrefPresenter(taltelinContext, communicationsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
