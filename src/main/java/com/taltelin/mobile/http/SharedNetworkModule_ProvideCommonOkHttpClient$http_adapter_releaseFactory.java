package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the common OkHttpClient, which layers an authorization interceptor onto a
 * base client.
 */
public final class SharedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory implements Factory<OkHttpClient> {
  private final SharedNetworkModule module;

  /**
   * The base client comes from a separate binding, so changes to that client reach this one too.
   */
  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  public SharedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory(
      SharedNetworkModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, baseClientProvider, authorizationInterceptorProvider);
  }

  public static OkHttpClient provideInstance(SharedNetworkModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    // The base client is resolved before the authorization interceptor; both are fetched fresh
    // unless their bindings are scoped.
    return proxyProvideCommonOkHttpClient$http_adapter_release(module, baseClientProvider.get(), authorizationInterceptorProvider.get());
  }

  public static SharedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory create(
      SharedNetworkModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    return new SharedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory(module, baseClientProvider, authorizationInterceptorProvider);
  }

  public static OkHttpClient proxyProvideCommonOkHttpClient$http_adapter_release(
      SharedNetworkModule instance, OkHttpClient baseClient,
      AuthorizationInterceptor authorizationInterceptor) {
    // The module builds the combined client; a null return throws instead of being injected.
    return Preconditions.checkNotNull(instance.provideCommonOkHttpClient$http_adapter_release(baseClient, authorizationInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
