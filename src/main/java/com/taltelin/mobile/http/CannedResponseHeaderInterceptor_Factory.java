package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() reads the TaltelinContext provider and returns a new interceptor.
 */
public final class CannedResponseHeaderInterceptor_Factory implements Factory<CannedResponseHeaderInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public CannedResponseHeaderInterceptor_Factory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CannedResponseHeaderInterceptor get() {
    return provideInstance(taltelinContextProvider);
  }

  public static CannedResponseHeaderInterceptor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CannedResponseHeaderInterceptor(taltelinContextProvider.get());
  }

  public static CannedResponseHeaderInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CannedResponseHeaderInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Direct construction for callers that already hold a TaltelinContext, with no provider lookup.
   */
  public static CannedResponseHeaderInterceptor newCannedResponseHeaderInterceptor(
      TaltelinContext taltelinContext) {
    return new CannedResponseHeaderInterceptor(taltelinContext);
  }
}
