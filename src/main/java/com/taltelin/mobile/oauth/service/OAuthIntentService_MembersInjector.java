package com.taltelin.mobile.oauth.service;

import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the package-private oAuthTokenManager field. OAuthIntentService.onCreate triggers this
 * through the network component before any intent is handled.
 */
public final class OAuthIntentService_MembersInjector implements MembersInjector<OAuthIntentService> {
  private final Provider<OAuthTokenManagerImpl> oAuthTokenManagerProvider;

  public OAuthIntentService_MembersInjector(
      Provider<OAuthTokenManagerImpl> oAuthTokenManagerProvider) {
    this.oAuthTokenManagerProvider = oAuthTokenManagerProvider;
  }

  public static MembersInjector<OAuthIntentService> create(
      Provider<OAuthTokenManagerImpl> oAuthTokenManagerProvider) {
    return new OAuthIntentService_MembersInjector(oAuthTokenManagerProvider);
  }

  @Override
  public void injectMembers(OAuthIntentService instance) {
    // The provider is resolved once per injected instance.
    injectOAuthTokenManager(instance, oAuthTokenManagerProvider.get());
  }

  public static void injectOAuthTokenManager(OAuthIntentService instance,
      OAuthTokenManagerImpl oAuthTokenManager) {
    // Direct field assignment, so the field must stay non-private and in this same package.
    instance.oAuthTokenManager = oAuthTokenManager;
  }
}
