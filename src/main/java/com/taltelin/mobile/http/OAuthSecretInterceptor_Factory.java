package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for OAuthSecretInterceptor, which is constructor-injected rather than
 * module-provided.
 */
public final class OAuthSecretInterceptor_Factory implements Factory<OAuthSecretInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public OAuthSecretInterceptor_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public OAuthSecretInterceptor get() {
    return provideInstance(taltelinContextProvider);
  }

  public static OAuthSecretInterceptor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // A new interceptor is created per call; only the context may be shared.
    return new OAuthSecretInterceptor(taltelinContextProvider.get());
  }

  public static OAuthSecretInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new OAuthSecretInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Builds the interceptor from an already-resolved context without going through a provider.
   */
  public static OAuthSecretInterceptor newOAuthSecretInterceptor(TaltelinContext taltelinContext) {
    return new OAuthSecretInterceptor(taltelinContext);
  }
}
