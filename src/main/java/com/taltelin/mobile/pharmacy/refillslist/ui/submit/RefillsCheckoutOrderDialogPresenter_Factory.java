package com.taltelin.mobile.pharmacy.refillslist.ui.submit;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the dialog presenter, whose only dependency is the context. A new presenter is created on
 * each get().
 */
public final class RefillsCheckoutOrderDialogPresenter_Factory implements Factory<RefillsCheckoutOrderDialogPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public RefillsCheckoutOrderDialogPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RefillsCheckoutOrderDialogPresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static RefillsCheckoutOrderDialogPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RefillsCheckoutOrderDialogPresenter(taltelinContextProvider.get());
  }

  public static RefillsCheckoutOrderDialogPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RefillsCheckoutOrderDialogPresenter_Factory(taltelinContextProvider);
  }

  /**
   * Takes an existing context directly and skips the provider. It creates a new instance per call.
   */
  public static RefillsCheckoutOrderDialogPresenter newRefillsCheckoutOrderDialogPresenter(
      TaltelinContext taltelinContext) {
    return new RefillsCheckoutOrderDialogPresenter(taltelinContext);
  }
}
