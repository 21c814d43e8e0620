package com.taltelin.mobile.refund;

import dagger.internal.Factory;

/**
 * Dagger factory for RefundViewModel; it has no dependencies, so the static INSTANCE is handed out
 * by create().
 */
public final class RefundViewModel_Factory implements Factory<RefundViewModel> {
  private static final RefundViewModel_Factory INSTANCE = new RefundViewModel_Factory();

  @Override
  public RefundViewModel get() {
    // Every get() returns a new view model; nothing is retained here.
    return provideInstance();
  }

  public static RefundViewModel provideInstance() {
    return new RefundViewModel();
  }

  public static RefundViewModel_Factory create() {
    return INSTANCE;
  }

  public static RefundViewModel newRefundViewModel() {
    return new RefundViewModel();
  }
}
