package com.taltelin.mobile.analyticsmanager.usageanalytics.dagger;

import com.taltelin.mobile.analyticsmanager.doubleclick.DoubleclickApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UsageAnalyticsModule_ProvideDoubleClickApiFactory implements Factory<DoubleclickApi> {
  private final Provider<Retrofit> retrofitProvider;

  public UsageAnalyticsModule_ProvideDoubleClickApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DoubleclickApi get() {
    // A new DoubleclickApi is created on each get, as the provider method is unscoped.
    return provideInstance(retrofitProvider);
  }

  public static DoubleclickApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is resolved on every call, not once at construction.
    return proxyProvideDoubleClickApi(retrofitProvider.get());
  }

  /**
   * Static factory used by the component in place of the constructor.
   */
  public static UsageAnalyticsModule_ProvideDoubleClickApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new UsageAnalyticsModule_ProvideDoubleClickApiFactory(retrofitProvider);
  }

  public static DoubleclickApi proxyProvideDoubleClickApi(Retrofit retrofit) {
    // A null result from the module method fails fast with this message instead of being injected.
    return Preconditions.checkNotNull(UsageAnalyticsModule.provideDoubleClickApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
