package com.taltelin.mobile.couponsreformation.analytics;

import dagger.internal.Factory;

public final class CouponServiceAnalyticsInteractor_Factory implements Factory<CouponServiceAnalyticsInteractor> {
  /**
   * One shared factory is enough because it has no dependencies or state.
   */
  private static final CouponServiceAnalyticsInteractor_Factory INSTANCE = new CouponServiceAnalyticsInteractor_Factory();

  @Override
  public CouponServiceAnalyticsInteractor get() {
    return provideInstance();
  }

  public static CouponServiceAnalyticsInteractor provideInstance() {
    // Each call still makes a new interactor; only the factory is shared.
    return new CouponServiceAnalyticsInteractor();
  }

  public static CouponServiceAnalyticsInteractor_Factory create() {
    return INSTANCE;
  }

  public static CouponServiceAnalyticsInteractor newCouponServiceAnalyticsInteractor() {
    return new CouponServiceAnalyticsInteractor();
  }
}
