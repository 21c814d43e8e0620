package com.taltelin.mobile.myaccount.di;

import com.taltelin.mobile.communications.service.CommunicationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider-based factory for CommunicationsApi. get() resolves Retrofit from the provider on every
 * call and never caches the result.
 */
public final class MyAccountModule_ProvideCommunicationsApiFactory implements Factory<CommunicationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MyAccountModule_ProvideCommunicationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunicationsApi get() {
    return provideInstance(retrofitProvider);
  }

  public static CommunicationsApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The provider is read once per call. Any caching is left to the provider itself.
    return proxyProvideCommunicationsApi(retrofitProvider.get());
  }

  public static MyAccountModule_ProvideCommunicationsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new MyAccountModule_ProvideCommunicationsApiFactory(retrofitProvider);
  }

  public static CommunicationsApi proxyProvideCommunicationsApi(Retrofit retrofit) {
    // A null from the module method is turned into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(MyAccountModule.provideCommunicationsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
