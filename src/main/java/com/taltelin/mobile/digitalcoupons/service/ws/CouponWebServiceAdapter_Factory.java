/*
 * Supplies CouponWebServiceAdapter instances for Dagger, each wrapping the CouponService its
 * provider returns at that moment; get() builds a new adapter on every call.
 */
package com.taltelin.mobile.digitalcoupons.service.ws;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponWebServiceAdapter_Factory implements Factory<CouponWebServiceAdapter> {
  private final Provider<CouponService> couponServiceProvider;

  public CouponWebServiceAdapter_Factory(Provider<CouponService> couponServiceProvider) {
    this.couponServiceProvider = couponServiceProvider;
  }

  @Override
  public CouponWebServiceAdapter get() {
    return provideInstance(couponServiceProvider);
  }

  public static CouponWebServiceAdapter provideInstance(Provider<CouponService> couponServiceProvider) {
    // CouponWebServiceAdapter.getInstance creates the service from the app's Retrofit itself,
    // whereas this path takes it from the injected provider.
    return new CouponWebServiceAdapter(couponServiceProvider.get());
  }

  public static CouponWebServiceAdapter_Factory create(Provider<CouponService> couponServiceProvider) {
    return new CouponWebServiceAdapter_Factory(couponServiceProvider);
  }

  public static CouponWebServiceAdapter newCouponWebServiceAdapter(CouponService couponService) {
    return new CouponWebServiceAdapter(couponService);
  }
}
