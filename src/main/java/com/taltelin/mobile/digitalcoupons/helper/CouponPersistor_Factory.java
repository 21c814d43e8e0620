/*
 * Builds CouponPersistor instances for Dagger from a provider of CouponRepo. get asks the provider
 * for a repo on each call, so each call returns a new persistor. create builds the factory itself,
 * and newCouponPersistor builds a persistor from a repo already at hand.
 */
package com.taltelin.mobile.digitalcoupons.helper;

import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponPersistor_Factory implements Factory<CouponPersistor> {
  private final Provider<CouponRepo> couponRepoProvider;

  public CouponPersistor_Factory(Provider<CouponRepo> couponRepoProvider) {
    this.couponRepoProvider = couponRepoProvider;
  }

  @Override
  public CouponPersistor get() {
    return provideInstance(couponRepoProvider);
  }

  public static CouponPersistor provideInstance(Provider<CouponRepo> couponRepoProvider) {
    return new CouponPersistor(couponRepoProvider.get());
  }

  public static CouponPersistor_Factory create(Provider<CouponRepo> couponRepoProvider) {
    return new CouponPersistor_Factory(couponRepoProvider);
  }

  public static CouponPersistor newCouponPersistor(CouponRepo couponRepo) {
    return new CouponPersistor(couponRepo);
  }
}
