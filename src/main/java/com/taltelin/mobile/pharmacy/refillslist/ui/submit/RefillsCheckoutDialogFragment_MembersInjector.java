package com.taltelin.mobile.pharmacy.refillslist.ui.submit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the presenter field. Unlike the fragments above, there is no child fragment injector
 * to set here.
 */
public final class RefillsCheckoutDialogFragment_MembersInjector implements MembersInjector<RefillsCheckoutDialogFragment> {
  private final Provider<RefillsCheckoutOrderDialogContract.Presenter> presenterProvider;

  public RefillsCheckoutDialogFragment_MembersInjector(
      Provider<RefillsCheckoutOrderDialogContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RefillsCheckoutDialogFragment> create(
      Provider<RefillsCheckoutOrderDialogContract.Presenter> presenterProvider) {
    return new RefillsCheckoutDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RefillsCheckoutDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RefillsCheckoutDialogFragment instance,
      RefillsCheckoutOrderDialogContract.Presenter presenter) {
    // Assigns the field directly, so it must stay visible to this package. A null is stored
    // unchecked.
    instance.presenter = presenter;
  }
}
