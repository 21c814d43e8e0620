/*
 * Dagger factory for the JSON Converter.Factory. It resolves Gson from its provider and hands it
 * to NetworkModule, which wraps it in a GsonConverterFactory.
 */
package com.taltelin.mobile.http;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory(NetworkModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideInstance(module, gsonProvider);
  }

  public static Converter.Factory provideInstance(NetworkModule module,
      Provider<Gson> gsonProvider) {
    // gsonProvider.get runs before the module call, so the Gson binding's own provider decides
    // whether the converter gets a shared Gson or a new one.
    return proxyProvideJsonConverterFactory$http_adapter_release(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory(module, gsonProvider);
  }

  public static Converter.Factory proxyProvideJsonConverterFactory$http_adapter_release(
      NetworkModule instance, Gson gson) {
    // A null converter factory is rejected here with a NullPointerException instead of failing
    // later inside Retrofit.Builder.
    return Preconditions.checkNotNull(instance.provideJsonConverterFactory$http_adapter_release(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
