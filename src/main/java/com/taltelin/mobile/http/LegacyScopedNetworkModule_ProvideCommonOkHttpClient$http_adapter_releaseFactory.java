package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Same construction as the unscoped module's common client factory, but the binding comes from
 * LegacyScopedNetworkModule. Any caching depends on how the component wraps this factory.
 */
public final class LegacyScopedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory implements Factory<OkHttpClient> {
  private final LegacyScopedNetworkModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  public LegacyScopedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory(
      LegacyScopedNetworkModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Delegates to the static path, so that injected and direct callers share one construction
    // route.
    return provideInstance(module, baseClientProvider, authorizationInterceptorProvider);
  }

  public static OkHttpClient provideInstance(LegacyScopedNetworkModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    // The base client provider is resolved first, then the authorization interceptor provider, on
    // every invocation.
    return proxyProvideCommonOkHttpClient$http_adapter_release(module, baseClientProvider.get(), authorizationInterceptorProvider.get());
  }

  public static LegacyScopedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory create(
      LegacyScopedNetworkModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider) {
    return new LegacyScopedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory(module, baseClientProvider, authorizationInterceptorProvider);
  }

  public static OkHttpClient proxyProvideCommonOkHttpClient$http_adapter_release(
      LegacyScopedNetworkModule instance, OkHttpClient baseClient,
      AuthorizationInterceptor authorizationInterceptor) {
    // If the module returns null, this throws instead of letting a null client reach injection
    // sites.
    return Preconditions.checkNotNull(instance.provideCommonOkHttpClient$http_adapter_release(baseClient, authorizationInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
