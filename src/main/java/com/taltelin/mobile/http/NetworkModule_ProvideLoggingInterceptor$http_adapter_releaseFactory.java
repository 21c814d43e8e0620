package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory for the logging interceptor; it has no dependencies beyond the module itself.
 */
public final class NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module) {
    return proxyProvideLoggingInterceptor$http_adapter_release(module);
  }

  public static NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor$http_adapter_release(
      NetworkModule instance) {
    // Fails fast with a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor$http_adapter_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
