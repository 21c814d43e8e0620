package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Dagger factory for the OAuth Retrofit instance; unlike the Atlas factory it holds no module
 * because the provider method is static.
 */
public final class OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory implements Factory<Retrofit> {
  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OAuthSecretInterceptor> oAuthSecretInterceptorProvider;

  private final Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  public OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory(
      Provider<Converter.Factory> converterFactoryProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OAuthSecretInterceptor> oAuthSecretInterceptorProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider) {
    this.converterFactoryProvider = converterFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.oAuthSecretInterceptorProvider = oAuthSecretInterceptorProvider;
    this.errorHandlingCallAdapterProvider = errorHandlingCallAdapterProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Same six dependencies as provideInstance, passed through unchanged in matching order.
    return provideInstance(converterFactoryProvider, baseUrlProvider, okHttpClientProvider, oAuthSecretInterceptorProvider, errorHandlingCallAdapterProvider, liveDataCallAdapterFactoryProvider);
  }

  public static Retrofit provideInstance(Provider<Converter.Factory> converterFactoryProvider,
      Provider<HttpUrl> baseUrlProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<OAuthSecretInterceptor> oAuthSecretInterceptorProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider) {
    // The OAuth secret interceptor is resolved alongside the shared client, so each call can get a
    // fresh interceptor unless that binding is scoped.
    return proxyProvideOAuthRetrofit$http_adapter_release(converterFactoryProvider.get(), baseUrlProvider.get(), okHttpClientProvider.get(), oAuthSecretInterceptorProvider.get(), errorHandlingCallAdapterProvider.get(), liveDataCallAdapterFactoryProvider.get());
  }

  public static OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory create(
      Provider<Converter.Factory> converterFactoryProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OAuthSecretInterceptor> oAuthSecretInterceptorProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider) {
    return new OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory(converterFactoryProvider, baseUrlProvider, okHttpClientProvider, oAuthSecretInterceptorProvider, errorHandlingCallAdapterProvider, liveDataCallAdapterFactoryProvider);
  }

  /**
   * Takes resolved dependencies directly; argument order must match the static module method.
   */
  public static Retrofit proxyProvideOAuthRetrofit$http_adapter_release(
      Converter.Factory converterFactory, HttpUrl baseUrl, OkHttpClient okHttpClient,
      OAuthSecretInterceptor oAuthSecretInterceptor,
      ErrorHandlingCallAdapter.Factory errorHandlingCallAdapterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory) {
    // Static call on OAuthNetworkModule, so no module instance is needed; a null result throws
    // here.
    return Preconditions.checkNotNull(OAuthNetworkModule.provideOAuthRetrofit$http_adapter_release(converterFactory, baseUrl, okHttpClient, oAuthSecretInterceptor, errorHandlingCallAdapterFactory, liveDataCallAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
