package com.taltelin.mobile.weeklyads.config;

import com.taltelin.mobile.circular.service.WeeklyAdsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides an instance of the WeeklyAdsApi
 * created with the provided Retrofit instance.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsApiFactory implements Factory<WeeklyAdsApi> {
  /**
   * Module whose provideWeeklyAdsApi builds the API from Retrofit.
   */
  private final WeeklyAdsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WeeklyAdsModule_ProvideWeeklyAdsApiFactory(WeeklyAdsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeeklyAdsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static WeeklyAdsApi provideInstance(WeeklyAdsModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved only when the API is requested, so building this factory does not force
    // Retrofit to be constructed.
    return proxyProvideWeeklyAdsApi(module, retrofitProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdsApiFactory create(WeeklyAdsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdsApiFactory(module, retrofitProvider);
  }

  public static WeeklyAdsApi proxyProvideWeeklyAdsApi(WeeklyAdsModule instance,
      Retrofit retrofit) {
    // A null API from the module fails fast with this message rather than surfacing later as an
    // NPE on first request.
    return Preconditions.checkNotNull(instance.provideWeeklyAdsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
