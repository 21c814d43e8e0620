package com.taltelin.mobile.regulars.analytics;

import dagger.internal.Factory;

/**
 * Dagger factory for an analytics class with no dependencies, so one shared stateless instance
 * serves every request.
 */
public final class RepurchaseRegularsMoveToCartSuccessAnalytics_Factory implements Factory<RepurchaseRegularsMoveToCartSuccessAnalytics> {
  private static final RepurchaseRegularsMoveToCartSuccessAnalytics_Factory INSTANCE = new RepurchaseRegularsMoveToCartSuccessAnalytics_Factory();

  @Override
  public RepurchaseRegularsMoveToCartSuccessAnalytics get() {
    // Each call builds a new analytics object; only the factory itself is shared.
    return provideInstance();
  }

  public static RepurchaseRegularsMoveToCartSuccessAnalytics provideInstance() {
    return new RepurchaseRegularsMoveToCartSuccessAnalytics();
  }

  public static RepurchaseRegularsMoveToCartSuccessAnalytics_Factory create() {
    return INSTANCE;
  }

  /**
   * Direct constructor entry point, used where the graph builds the object without going through
   * the factory.
   */
  public static RepurchaseRegularsMoveToCartSuccessAnalytics newRepurchaseRegularsMoveToCartSuccessAnalytics(
      ) {
    return new RepurchaseRegularsMoveToCartSuccessAnalytics();
  }
}
