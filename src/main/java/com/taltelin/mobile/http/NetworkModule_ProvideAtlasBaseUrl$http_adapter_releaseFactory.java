package com.taltelin.mobile.http;

import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

/**
 * Dagger factory for the Atlas base HttpUrl, derived from the application environment component.
 * It is recomputed on each get() unless the binding is scoped.
 */
public final class NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory implements Factory<HttpUrl> {
  private final NetworkModule module;

  private final Provider<ApplicationEnvironmentComponent> environmentComponentProvider;

  public NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory(NetworkModule module,
      Provider<ApplicationEnvironmentComponent> environmentComponentProvider) {
    this.module = module;
    this.environmentComponentProvider = environmentComponentProvider;
  }

  @Override
  public HttpUrl get() {
    return provideInstance(module, environmentComponentProvider);
  }

  public static HttpUrl provideInstance(NetworkModule module,
      Provider<ApplicationEnvironmentComponent> environmentComponentProvider) {
    // The environment provider is resolved on every call, so a changed environment is picked up if
    // the URL binding is not cached.
    return proxyProvideAtlasBaseUrl$http_adapter_release(module, environmentComponentProvider.get());
  }

  public static NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory create(
      NetworkModule module,
      Provider<ApplicationEnvironmentComponent> environmentComponentProvider) {
    return new NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory(module, environmentComponentProvider);
  }

  public static HttpUrl proxyProvideAtlasBaseUrl$http_adapter_release(NetworkModule instance,
      ApplicationEnvironmentComponent environmentComponent) {
    // A null URL from the module fails here with a NullPointerException, because the binding is
    // not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAtlasBaseUrl$http_adapter_release(environmentComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
