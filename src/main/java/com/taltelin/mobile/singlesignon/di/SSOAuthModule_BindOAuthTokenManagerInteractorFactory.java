package com.taltelin.mobile.singlesignon.di;

import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.singlesignon.auth.OAuthTokenManagerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies OAuthTokenManagerInteractor from SSOAuthModule, taking a fresh OAuthTokenManager lookup
 * from its provider on every get().
 */
public final class SSOAuthModule_BindOAuthTokenManagerInteractorFactory implements Factory<OAuthTokenManagerInteractor> {
  private final SSOAuthModule module;

  private final Provider<OAuthTokenManager> tokenManagerProvider;

  public SSOAuthModule_BindOAuthTokenManagerInteractorFactory(SSOAuthModule module,
      Provider<OAuthTokenManager> tokenManagerProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public OAuthTokenManagerInteractor get() {
    return provideInstance(module, tokenManagerProvider);
  }

  public static OAuthTokenManagerInteractor provideInstance(SSOAuthModule module,
      Provider<OAuthTokenManager> tokenManagerProvider) {
    // The token manager is fetched lazily here, not at construction, so building this factory
    // never forces that dependency.
    return proxyBindOAuthTokenManagerInteractor(module, tokenManagerProvider.get());
  }

  public static SSOAuthModule_BindOAuthTokenManagerInteractorFactory create(SSOAuthModule module,
      Provider<OAuthTokenManager> tokenManagerProvider) {
    return new SSOAuthModule_BindOAuthTokenManagerInteractorFactory(module, tokenManagerProvider);
  }

  public static OAuthTokenManagerInteractor proxyBindOAuthTokenManagerInteractor(SSOAuthModule module,
      OAuthTokenManager tokenManager) {
    // The binding is non-nullable, so a null from the module method throws immediately with this
    // message.
    return Preconditions.checkNotNull(module.bindOAuthTokenManagerInteractor(tokenManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
