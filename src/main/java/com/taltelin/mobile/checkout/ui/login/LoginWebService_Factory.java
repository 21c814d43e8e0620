package com.taltelin.mobile.checkout.ui.login;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LoginWebService from the context provider on each get.
 */
public final class LoginWebService_Factory implements Factory<LoginWebService> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public LoginWebService_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public LoginWebService get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * The context is fetched at construction time, not stored as a provider inside the service.
   */
  public static LoginWebService provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return new LoginWebService(taltelinContextProvider.get());
  }

  public static LoginWebService_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new LoginWebService_Factory(taltelinContextProvider);
  }

  /**
   * Direct construction path taking an already resolved context.
   */
  public static LoginWebService newLoginWebService(TaltelinContext taltelinContext) {
    return new LoginWebService(taltelinContext);
  }
}
