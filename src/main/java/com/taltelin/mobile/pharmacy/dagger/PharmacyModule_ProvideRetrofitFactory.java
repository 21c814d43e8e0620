package com.taltelin.mobile.pharmacy.dagger;

import com.google.gson.Gson;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for the pharmacy Retrofit, built from a client, base URL, Gson and an
 * error-handling call adapter.
 */
public final class PharmacyModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final PharmacyModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider;

  public PharmacyModule_ProvideRetrofitFactory(PharmacyModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
    this.errorHandlingCallAdapterProvider = errorHandlingCallAdapterProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, baseUrlProvider, gsonProvider, errorHandlingCallAdapterProvider);
  }

  public static Retrofit provideInstance(PharmacyModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider) {
    // All four providers are resolved on every call, in argument order, before the module method
    // runs.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), baseUrlProvider.get(), gsonProvider.get(), errorHandlingCallAdapterProvider.get());
  }

  public static PharmacyModule_ProvideRetrofitFactory create(PharmacyModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<HttpUrl> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<ErrorHandlingCallAdapter.Factory> errorHandlingCallAdapterProvider) {
    return new PharmacyModule_ProvideRetrofitFactory(module, okHttpClientProvider, baseUrlProvider, gsonProvider, errorHandlingCallAdapterProvider);
  }

  public static Retrofit proxyProvideRetrofit(PharmacyModule instance, OkHttpClient okHttpClient,
      HttpUrl baseUrl, Gson gson,
      ErrorHandlingCallAdapter.Factory errorHandlingCallAdapterFactory) {
    // Fails fast if the module returns no Retrofit, because every service factory above depends on
    // it.
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, baseUrl, gson, errorHandlingCallAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
