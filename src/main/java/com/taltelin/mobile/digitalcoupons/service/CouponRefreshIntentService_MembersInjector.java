/*
 * Fills the two @Inject fields of CouponRefreshIntentService: the coupon web service it wraps in a
 * CouponWebServiceAdapter, and the persistor that writes the fetched coupons. injectMembers takes
 * one value from each provider per call and assigns it through the static setters. Those setters
 * can reach the package-private fields directly because they are in the service's package.
 */
package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponRefreshIntentService_MembersInjector implements MembersInjector<CouponRefreshIntentService> {
  private final Provider<CouponService> couponServiceProvider;

  private final Provider<CouponPersistor> couponPersistorProvider;

  public CouponRefreshIntentService_MembersInjector(Provider<CouponService> couponServiceProvider,
      Provider<CouponPersistor> couponPersistorProvider) {
    this.couponServiceProvider = couponServiceProvider;
    this.couponPersistorProvider = couponPersistorProvider;
  }

  public static MembersInjector<CouponRefreshIntentService> create(
      Provider<CouponService> couponServiceProvider,
      Provider<CouponPersistor> couponPersistorProvider) {
    return new CouponRefreshIntentService_MembersInjector(couponServiceProvider, couponPersistorProvider);
  }

  @Override
  public void injectMembers(CouponRefreshIntentService instance) {
    // onHandleWork reads both fields, so they must be assigned before any refresh work runs; the
    // service injects itself in onCreate.
    injectCouponService(instance, couponServiceProvider.get());
    injectCouponPersistor(instance, couponPersistorProvider.get());
  }

  public static void injectCouponService(CouponRefreshIntentService instance,
      CouponService couponService) {
    instance.couponService = couponService;
  }

  public static void injectCouponPersistor(CouponRefreshIntentService instance,
      CouponPersistor couponPersistor) {
    instance.couponPersistor = couponPersistor;
  }
}
