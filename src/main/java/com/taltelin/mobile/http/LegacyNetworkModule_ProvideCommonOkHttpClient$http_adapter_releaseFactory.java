package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds the shared OkHttpClient by handing a base client and an authorization
 * interceptor to the module's provider method; a new client is produced on every get() unless a
 * scoped binding wraps this factory.
 */
public final class LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory implements Factory<OkHttpClient> {
  private final LegacyNetworkModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  public LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory(LegacyNetworkModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved at call time, not at construction, so each get() may see a fresh base
    // client and interceptor.
    return provideInstance(module, baseClientProvider, authorizationInterceptorProvider);
  }

  public static OkHttpClient provideInstance(LegacyNetworkModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    // The base client is obtained before the interceptor; both are requested on every call, even
    // if the module ignores one.
    return proxyProvideCommonOkHttpClient$http_adapter_release(module, baseClientProvider.get(), authorizationInterceptorProvider.get());
  }

  public static LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory create(LegacyNetworkModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    return new LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory(module, baseClientProvider, authorizationInterceptorProvider);
  }

  public static OkHttpClient proxyProvideCommonOkHttpClient$http_adapter_release(LegacyNetworkModule instance,
      OkHttpClient baseClient, AuthorizationInterceptor authorizationInterceptor) {
    // A null result from the module throws a NullPointerException here, because the provider
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideCommonOkHttpClient$http_adapter_release(baseClient, authorizationInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
