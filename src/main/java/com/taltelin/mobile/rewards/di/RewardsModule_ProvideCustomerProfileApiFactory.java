package com.taltelin.mobile.rewards.di;

import com.taltelin.mobile.rewards.service.RewardsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies RewardsApi from the module method that takes a Retrofit instance. Nothing is cached, so
 * each get() calls the module again.
 */
public final class RewardsModule_ProvideCustomerProfileApiFactory implements Factory<RewardsApi> {
  private final RewardsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RewardsModule_ProvideCustomerProfileApiFactory(RewardsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RewardsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static RewardsApi provideInstance(RewardsModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideCustomerProfileApi(module, retrofitProvider.get());
  }

  public static RewardsModule_ProvideCustomerProfileApiFactory create(RewardsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RewardsModule_ProvideCustomerProfileApiFactory(module, retrofitProvider);
  }

  /**
   * A null result from the module method fails right here with a NullPointerException, instead of
   * reaching a consumer that expects a non-null value.
   */
  public static RewardsApi proxyProvideCustomerProfileApi(RewardsModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCustomerProfileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
