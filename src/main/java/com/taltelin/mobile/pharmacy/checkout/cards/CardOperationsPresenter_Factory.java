package com.taltelin.mobile.pharmacy.checkout.cards;

import dagger.internal.Factory;

/**
 * The presenter takes no dependencies, so one shared factory instance serves every caller.
 */
public final class CardOperationsPresenter_Factory implements Factory<CardOperationsPresenter> {
  private static final CardOperationsPresenter_Factory INSTANCE = new CardOperationsPresenter_Factory();

  @Override
  public CardOperationsPresenter get() {
    return provideInstance();
  }

  public static CardOperationsPresenter provideInstance() {
    return new CardOperationsPresenter();
  }

  /**
   * Always returns the same shared instance.
   */
  public static CardOperationsPresenter_Factory create() {
    return INSTANCE;
  }

  public static CardOperationsPresenter newCardOperationsPresenter() {
    return new CardOperationsPresenter();
  }
}
