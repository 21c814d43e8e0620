package com.taltelin.mobile.pharmacy.refillslist.ui.review;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the child fragment injector from the Dagger base class first, then the presenter field.
 * Keeping that order means the base-class member is in place before this class's own field is set.
 */
public final class RefillsCheckoutReviewOrderFragment_MembersInjector implements MembersInjector<RefillsCheckoutReviewOrderFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RefillsCheckoutReviewOrderContract.Presenter> presenterProvider;

  public RefillsCheckoutReviewOrderFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RefillsCheckoutReviewOrderContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RefillsCheckoutReviewOrderFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RefillsCheckoutReviewOrderContract.Presenter> presenterProvider) {
    return new RefillsCheckoutReviewOrderFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RefillsCheckoutReviewOrderFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The presenter is fetched from its provider at the moment of injection. Whether two fragments
    // share one presenter depends on the provider's scope, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private. A null argument is stored as
   * is, with no check.
   */
  public static void injectPresenter(RefillsCheckoutReviewOrderFragment instance,
      RefillsCheckoutReviewOrderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
