package com.taltelin.mobile.pharmacy.refillslist.ui.submit;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the submit-order presenter from the context alone. Every get() creates a new presenter.
 */
public final class RefillsCheckoutSubmitOrderPresenter_Factory implements Factory<RefillsCheckoutSubmitOrderPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public RefillsCheckoutSubmitOrderPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RefillsCheckoutSubmitOrderPresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static RefillsCheckoutSubmitOrderPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RefillsCheckoutSubmitOrderPresenter(taltelinContextProvider.get());
  }

  public static RefillsCheckoutSubmitOrderPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RefillsCheckoutSubmitOrderPresenter_Factory(taltelinContextProvider);
  }

  /**
   * Takes the context directly for callers that already hold it, with no provider lookup.
   */
  public static RefillsCheckoutSubmitOrderPresenter newRefillsCheckoutSubmitOrderPresenter(
      TaltelinContext taltelinContext) {
    return new RefillsCheckoutSubmitOrderPresenter(taltelinContext);
  }
}
