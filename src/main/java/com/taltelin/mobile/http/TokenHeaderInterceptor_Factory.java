package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenHeaderInterceptor_Factory implements Factory<TokenHeaderInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public TokenHeaderInterceptor_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public TokenHeaderInterceptor get() {
    return provideInstance(taltelinContextProvider);
  }

  public static TokenHeaderInterceptor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // A new interceptor is built on every call, so nothing is cached here; each get() also asks
    // the provider for the context again.
    return new TokenHeaderInterceptor(taltelinContextProvider.get());
  }

  public static TokenHeaderInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new TokenHeaderInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a context; it builds exactly what
   * provideInstance builds.
   */
  public static TokenHeaderInterceptor newTokenHeaderInterceptor(TaltelinContext taltelinContext) {
    return new TokenHeaderInterceptor(taltelinContext);
  }
}
