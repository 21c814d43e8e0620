/*
 * Dagger factory for the Gson binding. Each get calls NetworkModule's provideGson and so creates a
 * new Gson, and a null result is rejected by checkNotNull.
 */
package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
public final class NetworkModule_ProvideGson$http_adapter_releaseFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGson$http_adapter_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  /**
   * The static form lets a component call the module without holding a factory instance; it
   * behaves the same as get.
   */
  public static Gson provideInstance(NetworkModule module) {
    return proxyProvideGson$http_adapter_release(module);
  }

  public static NetworkModule_ProvideGson$http_adapter_releaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideGson$http_adapter_releaseFactory(module);
  }

  public static Gson proxyProvideGson$http_adapter_release(
      NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGson$http_adapter_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
