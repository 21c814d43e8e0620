package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() reads the TaltelinContext provider and returns a new interceptor.
 */
public final class AuthenticationFailedInterceptor_Factory implements Factory<AuthenticationFailedInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public AuthenticationFailedInterceptor_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public AuthenticationFailedInterceptor get() {
    return provideInstance(taltelinContextProvider);
  }

  public static AuthenticationFailedInterceptor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new AuthenticationFailedInterceptor(taltelinContextProvider.get());
  }

  public static AuthenticationFailedInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new AuthenticationFailedInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Direct construction for callers that already hold a TaltelinContext, with no provider lookup.
   */
  public static AuthenticationFailedInterceptor newAuthenticationFailedInterceptor(
      TaltelinContext taltelinContext) {
    return new AuthenticationFailedInterceptor(taltelinContext);
  }
}
