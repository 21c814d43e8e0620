package com.taltelin.mobile.singlesignon.di;

import android.content.Context;

import com.taltelin.mobile.singlesignon.auth.OAuthTokenManagerInteractor;
import com.taltelin.mobile.singlesignon.auth.SSOAccountAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates SSOAccountAuthenticator from a Context and the token interactor; neither provider is
 * touched until get() runs.
 */
public final class SSOAuthModule_BindSSOAccountAuthenticatorFactory implements Factory<SSOAccountAuthenticator> {
  private final SSOAuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OAuthTokenManagerInteractor> tokenInteractorProvider;

  public SSOAuthModule_BindSSOAccountAuthenticatorFactory(SSOAuthModule module,
      Provider<Context> contextProvider,
      Provider<OAuthTokenManagerInteractor> tokenInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tokenInteractorProvider = tokenInteractorProvider;
  }

  @Override
  public SSOAccountAuthenticator get() {
    return provideInstance(module, contextProvider, tokenInteractorProvider);
  }

  public static SSOAccountAuthenticator provideInstance(SSOAuthModule module,
      Provider<Context> contextProvider,
      Provider<OAuthTokenManagerInteractor> tokenInteractorProvider) {
    // The Context is obtained first, then the token interactor, and both are handed straight to
    // the module method.
    return proxyBindSSOAccountAuthenticator(module, contextProvider.get(), tokenInteractorProvider.get());
  }

  /**
   * Static creation lets component code wire this factory to whichever providers it holds,
   * possibly wrapped for scoping.
   */
  public static SSOAuthModule_BindSSOAccountAuthenticatorFactory create(SSOAuthModule module,
      Provider<Context> contextProvider,
      Provider<OAuthTokenManagerInteractor> tokenInteractorProvider) {
    return new SSOAuthModule_BindSSOAccountAuthenticatorFactory(module, contextProvider, tokenInteractorProvider);
  }

  public static SSOAccountAuthenticator proxyBindSSOAccountAuthenticator(SSOAuthModule module,
      Context context, OAuthTokenManagerInteractor tokenInteractor) {
    // Because the authenticator binding is non-nullable, a null returned by the module method
    // stops injection with a NullPointerException.
    return Preconditions.checkNotNull(module.bindSSOAccountAuthenticator(context, tokenInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
