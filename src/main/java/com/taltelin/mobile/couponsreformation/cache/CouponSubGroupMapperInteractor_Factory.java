package com.taltelin.mobile.couponsreformation.cache;

import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory for CouponSubGroupMapperInteractor; every get() yields a fresh object, so any
 * scoping must come from the component.
 */
public final class CouponSubGroupMapperInteractor_Factory
        implements Factory<CouponSubGroupMapperInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<CouponRepo> couponRepoProvider;

  public CouponSubGroupMapperInteractor_Factory(
          Provider<Executor> executorProvider, Provider<CouponRepo> couponRepoProvider) {
    this.executorProvider = executorProvider;
    this.couponRepoProvider = couponRepoProvider;
  }

  @Override
  public CouponSubGroupMapperInteractor get() {
    return provideInstance(executorProvider, couponRepoProvider);
  }

  public static CouponSubGroupMapperInteractor provideInstance(
          Provider<Executor> executorProvider, Provider<CouponRepo> couponRepoProvider) {
    // Provider order here must match the constructor's parameter order: executor first, then repo.
    return new CouponSubGroupMapperInteractor(executorProvider.get(), couponRepoProvider.get());
  }

  public static CouponSubGroupMapperInteractor_Factory create(
          Provider<Executor> executorProvider, Provider<CouponRepo> couponRepoProvider) {
    return new CouponSubGroupMapperInteractor_Factory(executorProvider, couponRepoProvider);
  }

  public static CouponSubGroupMapperInteractor newCouponSubGroupMapperInteractor(
          Executor executor, CouponRepo couponRepo) {
    return new CouponSubGroupMapperInteractor(executor, couponRepo);
  }
}
