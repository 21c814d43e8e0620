package com.taltelin.mobile.krogerpay;

import dagger.internal.Factory;

/**
 * No dependencies, so one shared factory instance serves every request.
 */
public final class ExpiredTimer_Factory implements Factory<ExpiredTimer> {
  private static final ExpiredTimer_Factory INSTANCE = new ExpiredTimer_Factory();

  @Override
  public ExpiredTimer get() {
    // Each get() still returns a fresh ExpiredTimer; only the factory itself is shared.
    return provideInstance();
  }

  public static ExpiredTimer provideInstance() {
    return new ExpiredTimer();
  }

  public static ExpiredTimer_Factory create() {
    return INSTANCE;
  }

  public static ExpiredTimer newExpiredTimer() {
    return new ExpiredTimer();
  }
}
