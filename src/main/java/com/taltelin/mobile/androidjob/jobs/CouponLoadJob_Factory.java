/*
 * Builds CouponLoadJob instances for Dagger from providers of the pending coupon DAO, the coupon
 * service adapter and the coupon repository. An instance of the factory holds the providers and
 * builds a job on each get, while the static methods let callers build a job from providers or
 * from ready dependencies without keeping a factory.
 */
package com.taltelin.mobile.androidjob.jobs;

import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the pending coupon job: the DAO, the coupon service adapter and the coupon
 * repository.
 */
public final class CouponLoadJob_Factory implements Factory<CouponLoadJob> {
  private final Provider<PendingCouponDao> pendingCouponDaoProvider;

  private final Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  public CouponLoadJob_Factory(Provider<PendingCouponDao> pendingCouponDaoProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    this.pendingCouponDaoProvider = pendingCouponDaoProvider;
    this.couponWebServiceAdapterProvider = couponWebServiceAdapterProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  @Override
  public CouponLoadJob get() {
    // Delegates to provideInstance so the instance path and the static path build a job the same
    // way.
    return provideInstance(pendingCouponDaoProvider, couponWebServiceAdapterProvider,
        couponRepositoryProvider);
  }

  public static CouponLoadJob provideInstance(Provider<PendingCouponDao> pendingCouponDaoProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    // Each call asks all three providers again, so whether two jobs share a dependency depends on
    // the providers themselves.
    return new CouponLoadJob(pendingCouponDaoProvider.get(), couponWebServiceAdapterProvider.get(),
        couponRepositoryProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is built until get.
   */
  public static CouponLoadJob_Factory create(Provider<PendingCouponDao> pendingCouponDaoProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    return new CouponLoadJob_Factory(pendingCouponDaoProvider, couponWebServiceAdapterProvider,
        couponRepositoryProvider);
  }

  /**
   * Skips the providers altogether, for callers that already hold the three dependencies.
   */
  public static CouponLoadJob newCouponLoadJob(PendingCouponDao pendingCouponDao,
      CouponWebServiceAdapter couponWebServiceAdapter, CouponRepository couponRepository) {
    return new CouponLoadJob(pendingCouponDao, couponWebServiceAdapter, couponRepository);
  }
}
