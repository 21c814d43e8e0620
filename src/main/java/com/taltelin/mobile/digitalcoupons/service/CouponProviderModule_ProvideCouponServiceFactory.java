package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a CouponService from the module, fetching Retrofit from its provider on every get().
 */
public final class CouponProviderModule_ProvideCouponServiceFactory
    implements Factory<CouponService> {
  private final CouponProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CouponProviderModule_ProvideCouponServiceFactory(
      CouponProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CouponService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CouponService provideInstance(
      CouponProviderModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideCouponService(module, retrofitProvider.get());
  }

  public static CouponProviderModule_ProvideCouponServiceFactory create(
      CouponProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new CouponProviderModule_ProvideCouponServiceFactory(module, retrofitProvider);
  }

  public static CouponService proxyProvideCouponService(
      CouponProviderModule instance, Retrofit retrofit) {
    // A null service from the module throws here instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideCouponService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
