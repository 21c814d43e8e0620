/*
 * Dagger factory that produces the base HttpUrl from an ApplicationEnvironmentComponent. On each
 * get it resolves the component provider again and calls NetworkModule's base URL method, which
 * builds a new URL from the environment current at that moment.
 */
package com.taltelin.mobile.http;

import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
public final class NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory implements Factory<HttpUrl> {
  private final NetworkModule module;

  private final Provider<ApplicationEnvironmentComponent> environmentComponentProvider;

  public NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory(NetworkModule module,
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
    // The component is resolved before the module method runs, so a failure to provide it surfaces
    // here, before any URL is built.
    return proxyProvideBaseUrl$http_adapter_release(module, environmentComponentProvider.get());
  }

  public static NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory create(
      NetworkModule module,
      Provider<ApplicationEnvironmentComponent> environmentComponentProvider) {
    return new NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory(module, environmentComponentProvider);
  }

  public static HttpUrl proxyProvideBaseUrl$http_adapter_release(NetworkModule instance,
      ApplicationEnvironmentComponent environmentComponent) {
    // checkNotNull turns a null return from the module into a NullPointerException with this
    // message, so a null URL never reaches Retrofit.
    return Preconditions.checkNotNull(instance.provideBaseUrl$http_adapter_release(environmentComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
