package com.taltelin.mobile.oauth.manager;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.oauth.service.ws.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new OAuthTokenManagerImpl on every get call. Any sharing of a single manager must come
 * from the provider that wraps this factory.
 */
public final class OAuthTokenManagerImpl_Factory implements Factory<OAuthTokenManagerImpl> {
  private final Provider<OAuthApi> oAuthApiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public OAuthTokenManagerImpl_Factory(Provider<OAuthApi> oAuthApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.oAuthApiProvider = oAuthApiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public OAuthTokenManagerImpl get() {
    return provideInstance(oAuthApiProvider, taltelinContextProvider);
  }

  public static OAuthTokenManagerImpl provideInstance(Provider<OAuthApi> oAuthApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The API provider is read before the context provider, matching the constructor's parameter
    // order.
    return new OAuthTokenManagerImpl(oAuthApiProvider.get(), taltelinContextProvider.get());
  }

  public static OAuthTokenManagerImpl_Factory create(Provider<OAuthApi> oAuthApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Stores the providers only. Neither one is resolved here.
    return new OAuthTokenManagerImpl_Factory(oAuthApiProvider, taltelinContextProvider);
  }

  public static OAuthTokenManagerImpl newOAuthTokenManagerImpl(OAuthApi oAuthApi,
      TaltelinContext taltelinContext) {
    return new OAuthTokenManagerImpl(oAuthApi, taltelinContext);
  }
}
