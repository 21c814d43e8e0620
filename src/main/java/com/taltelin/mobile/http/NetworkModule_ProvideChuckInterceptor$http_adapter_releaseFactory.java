package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the Chuck interceptor, built from the module and the current TaltelinContext.
 */
public final class NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory implements Factory<ChuckInterceptor> {
  private final NetworkModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory(NetworkModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ChuckInterceptor get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static ChuckInterceptor provideInstance(NetworkModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is fetched from its provider on every call, so a scoped context yields the same
    // instance each time.
    return proxyProvideChuckInterceptor$http_adapter_release(module, taltelinContextProvider.get());
  }

  public static NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory create(
      NetworkModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory(module, taltelinContextProvider);
  }

  public static ChuckInterceptor proxyProvideChuckInterceptor$http_adapter_release(
      NetworkModule instance, TaltelinContext taltelinContext) {
    // A null interceptor from the module is rejected here rather than reaching the HTTP client.
    return Preconditions.checkNotNull(instance.provideChuckInterceptor$http_adapter_release(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
