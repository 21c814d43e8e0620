package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

/**
 * Builds the base URL on every get(), because the provider is unscoped.
 */
public final class PharmacyModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {
  private final PharmacyModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PharmacyModule_ProvideBaseUrlFactory(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public HttpUrl get() {
    return provideInstance(module, taltelinContextProvider);
  }

  /**
   * Resolves the context when called, so the current application environment is read at that time.
   */
  public static HttpUrl provideInstance(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideBaseUrl(module, taltelinContextProvider.get());
  }

  public static PharmacyModule_ProvideBaseUrlFactory create(PharmacyModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PharmacyModule_ProvideBaseUrlFactory(module, taltelinContextProvider);
  }

  /**
   * A null URL from the module fails fast here with a NullPointerException instead of reaching
   * Retrofit.
   */
  public static HttpUrl proxyProvideBaseUrl(PharmacyModule instance, TaltelinContext taltelinContext) {
    return Preconditions.checkNotNull(instance.provideBaseUrl(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
