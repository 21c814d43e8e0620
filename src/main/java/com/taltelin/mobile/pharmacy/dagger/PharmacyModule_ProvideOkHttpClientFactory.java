package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.http.AkamaiHeaderInterceptor;
import com.taltelin.mobile.http.TokenHeaderInterceptor;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds a new OkHttpClient on every get(), each with its own connection pool.
 */
public final class PharmacyModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final PharmacyModule module;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  private final Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider;

  public PharmacyModule_ProvideOkHttpClientFactory(PharmacyModule module,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider) {
    this.module = module;
    this.tokenHeaderInterceptorProvider = tokenHeaderInterceptorProvider;
    this.commonHeaderInterceptorProvider = commonHeaderInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.akamaiHeaderInterceptorProvider = akamaiHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, tokenHeaderInterceptorProvider, commonHeaderInterceptorProvider, loggingInterceptorProvider, akamaiHeaderInterceptorProvider);
  }

  /**
   * Resolves all four interceptor providers at this point, so each client is built with fresh
   * interceptor instances where those bindings are unscoped.
   */
  public static OkHttpClient provideInstance(PharmacyModule module,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider) {
    return proxyProvideOkHttpClient(module, tokenHeaderInterceptorProvider.get(), commonHeaderInterceptorProvider.get(), loggingInterceptorProvider.get(), akamaiHeaderInterceptorProvider.get());
  }

  public static PharmacyModule_ProvideOkHttpClientFactory create(PharmacyModule module,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<PharmacyHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider) {
    return new PharmacyModule_ProvideOkHttpClientFactory(module, tokenHeaderInterceptorProvider, commonHeaderInterceptorProvider, loggingInterceptorProvider, akamaiHeaderInterceptorProvider);
  }

  /**
   * The parameter order here differs from the interceptor order in the client; the module method
   * sets the order, Akamai first and logging last.
   */
  public static OkHttpClient proxyProvideOkHttpClient(PharmacyModule instance,
      TokenHeaderInterceptor tokenHeaderInterceptor,
      PharmacyHeaderInterceptor pharmacyHeaderInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor,
      AkamaiHeaderInterceptor akamaiHeaderInterceptor) {
    // Null from the module throws here, so Retrofit is never built with a null client.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(tokenHeaderInterceptor, pharmacyHeaderInterceptor, httpLoggingInterceptor, akamaiHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
