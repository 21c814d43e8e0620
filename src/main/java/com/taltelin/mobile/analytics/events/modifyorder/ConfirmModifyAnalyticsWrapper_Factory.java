package com.taltelin.mobile.analytics.events.modifyorder;

import dagger.internal.Factory;

public final class ConfirmModifyAnalyticsWrapper_Factory implements Factory<ConfirmModifyAnalyticsWrapper> {
  /**
   * The factory is stateless, so create() always returns this one shared instance.
   */
  private static final ConfirmModifyAnalyticsWrapper_Factory INSTANCE = new ConfirmModifyAnalyticsWrapper_Factory();

  @Override
  public ConfirmModifyAnalyticsWrapper get() {
    return provideInstance();
  }

  public static ConfirmModifyAnalyticsWrapper provideInstance() {
    // Returns a new wrapper on each call; the wrapper keeps no state of its own.
    return new ConfirmModifyAnalyticsWrapper();
  }

  public static ConfirmModifyAnalyticsWrapper_Factory create() {
    return INSTANCE;
  }

  public static ConfirmModifyAnalyticsWrapper newConfirmModifyAnalyticsWrapper() {
    return new ConfirmModifyAnalyticsWrapper();
  }
}
