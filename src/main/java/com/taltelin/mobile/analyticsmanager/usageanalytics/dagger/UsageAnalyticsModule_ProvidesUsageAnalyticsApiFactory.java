package com.taltelin.mobile.analyticsmanager.usageanalytics.dagger;

import com.taltelin.mobile.analyticsmanager.api.UsageAnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UsageAnalyticsModule_ProvidesUsageAnalyticsApiFactory implements Factory<UsageAnalyticsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public UsageAnalyticsModule_ProvidesUsageAnalyticsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsageAnalyticsApi get() {
    // Each get builds a fresh UsageAnalyticsApi because no scope caches the result.
    return provideInstance(retrofitProvider);
  }

  public static UsageAnalyticsApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched from its provider on every call rather than once.
    return proxyProvidesUsageAnalyticsApi(retrofitProvider.get());
  }

  public static UsageAnalyticsModule_ProvidesUsageAnalyticsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    // Static factory used by the component in place of the constructor.
    return new UsageAnalyticsModule_ProvidesUsageAnalyticsApiFactory(retrofitProvider);
  }

  public static UsageAnalyticsApi proxyProvidesUsageAnalyticsApi(Retrofit retrofit) {
    // A null returned from the module method throws here instead of reaching an injection site.
    return Preconditions.checkNotNull(UsageAnalyticsModule.providesUsageAnalyticsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
