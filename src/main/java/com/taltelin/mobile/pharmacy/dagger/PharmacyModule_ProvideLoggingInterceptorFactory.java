package com.taltelin.mobile.pharmacy.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The provider method is static and needs no state, so one shared factory instance is enough.
 */
public final class PharmacyModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private static final PharmacyModule_ProvideLoggingInterceptorFactory INSTANCE = new PharmacyModule_ProvideLoggingInterceptorFactory();

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance();
  }

  public static HttpLoggingInterceptor provideInstance() {
    return proxyProvideLoggingInterceptor();
  }

  /**
   * Always returns the same singleton factory; each get() still builds a new interceptor.
   */
  public static PharmacyModule_ProvideLoggingInterceptorFactory create() {
    return INSTANCE;
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor() {
    return Preconditions.checkNotNull(PharmacyModule.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
