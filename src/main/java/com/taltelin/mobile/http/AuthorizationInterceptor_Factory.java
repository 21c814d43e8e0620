package com.taltelin.mobile.http;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() resolves all three providers and returns a new
 * AuthorizationInterceptor, so token manager and configuration lifetimes come from the providers'
 * scopes.
 */
public final class AuthorizationInterceptor_Factory implements Factory<AuthorizationInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<OAuthTokenManager> oAuthTokenManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public AuthorizationInterceptor_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<OAuthTokenManager> oAuthTokenManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.oAuthTokenManagerProvider = oAuthTokenManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public AuthorizationInterceptor get() {
    return provideInstance(taltelinContextProvider, oAuthTokenManagerProvider, configurationComponentProvider);
  }

  public static AuthorizationInterceptor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<OAuthTokenManager> oAuthTokenManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The argument order is context, token manager, configuration and must match the constructor.
    return new AuthorizationInterceptor(taltelinContextProvider.get(), oAuthTokenManagerProvider.get(), configurationComponentProvider.get());
  }

  public static AuthorizationInterceptor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<OAuthTokenManager> oAuthTokenManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new AuthorizationInterceptor_Factory(taltelinContextProvider, oAuthTokenManagerProvider, configurationComponentProvider);
  }

  /**
   * Direct construction that skips the providers; the same argument order rule applies.
   */
  public static AuthorizationInterceptor newAuthorizationInterceptor(TaltelinContext taltelinContext,
      OAuthTokenManager oAuthTokenManager,
      ConfigurationComponent configurationComponent) {
    return new AuthorizationInterceptor(taltelinContext, oAuthTokenManager, configurationComponent);
  }
}
