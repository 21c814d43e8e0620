package com.taltelin.mobile.http;

import com.taltelin.mobile.oauth.service.ws.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the OAuth API, derived from whichever Retrofit binding feeds
 * retrofitProvider.
 */
public final class OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory implements Factory<OAuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  public OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OAuthApi get() {
    return provideInstance(retrofitProvider);
  }

  public static OAuthApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit is requested on every call; an unscoped binding would rebuild it each time.
    return proxyProvideOauthApi$http_adapter_release(retrofitProvider.get());
  }

  public static OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory(retrofitProvider);
  }

  public static OAuthApi proxyProvideOauthApi$http_adapter_release(Retrofit retrofit) {
    // Rejects a null API instance from the static module method.
    return Preconditions.checkNotNull(OAuthNetworkModule.provideOauthApi$http_adapter_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
