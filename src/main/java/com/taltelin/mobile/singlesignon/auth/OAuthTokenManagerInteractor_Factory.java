package com.taltelin.mobile.singlesignon.auth;

import com.taltelin.mobile.oauth.manager.OAuthTokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new OAuthTokenManagerInteractor on each get() call.
 */
public final class OAuthTokenManagerInteractor_Factory implements Factory<OAuthTokenManagerInteractor> {
  private final Provider<OAuthTokenManager> tokenManagerProvider;

  public OAuthTokenManagerInteractor_Factory(Provider<OAuthTokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public OAuthTokenManagerInteractor get() {
    return provideInstance(tokenManagerProvider);
  }

  public static OAuthTokenManagerInteractor provideInstance(
      Provider<OAuthTokenManager> tokenManagerProvider) {
    // The token manager is fetched from its provider on each call, so any sharing depends on that
    // provider's scope.
    return new OAuthTokenManagerInteractor(tokenManagerProvider.get());
  }

  public static OAuthTokenManagerInteractor_Factory create(
      Provider<OAuthTokenManager> tokenManagerProvider) {
    return new OAuthTokenManagerInteractor_Factory(tokenManagerProvider);
  }

  public static OAuthTokenManagerInteractor newOAuthTokenManagerInteractor(
      OAuthTokenManager tokenManager) {
    return new OAuthTokenManagerInteractor(tokenManager);
  }
}
