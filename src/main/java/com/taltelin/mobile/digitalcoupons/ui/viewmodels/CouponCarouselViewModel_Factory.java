package com.taltelin.mobile.digitalcoupons.ui.viewmodels;

import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CouponCarouselViewModel from two providers; each call to get returns a new view model,
 * with no caching in this class.
 */
public final class CouponCarouselViewModel_Factory implements Factory<CouponCarouselViewModel> {
  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<CouponRepo> couponDatabaseRepoProvider;

  public CouponCarouselViewModel_Factory(
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<CouponRepo> couponDatabaseRepoProvider) {
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.couponDatabaseRepoProvider = couponDatabaseRepoProvider;
  }

  @Override
  public CouponCarouselViewModel get() {
    return provideInstance(couponRepositoryProvider, couponDatabaseRepoProvider);
  }

  public static CouponCarouselViewModel provideInstance(
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<CouponRepo> couponDatabaseRepoProvider) {
    // Both providers are resolved on every call, in the order the view model constructor takes
    // them.
    return new CouponCarouselViewModel(couponRepositoryProvider.get(), couponDatabaseRepoProvider.get());
  }

  public static CouponCarouselViewModel_Factory create(
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<CouponRepo> couponDatabaseRepoProvider) {
    return new CouponCarouselViewModel_Factory(couponRepositoryProvider, couponDatabaseRepoProvider);
  }

  /**
   * Builds the view model from instances already resolved, bypassing the providers.
   */
  public static CouponCarouselViewModel newCouponCarouselViewModel(CouponRepository couponRepository,
      CouponRepo couponDatabaseRepo) {
    return new CouponCarouselViewModel(couponRepository, couponDatabaseRepo);
  }
}
