package com.taltelin.mobile.pharmacy.refillslist.ui.cart;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RxCartSummaryContract.Presenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills in the fragment's child fragment injector and its presenter.
 */
public final class RxCartSummaryFragment_MembersInjector implements MembersInjector<RxCartSummaryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Presenter> presenterProvider;

  public RxCartSummaryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RxCartSummaryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Presenter> presenterProvider) {
    return new RxCartSummaryFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RxCartSummaryFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());

    // Writes the field directly, so presenter must not be private.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so other code can set the presenter without building an injector.
   */
  public static void injectPresenter(RxCartSummaryFragment instance, Presenter presenter) {
    instance.presenter = presenter;
  }
}
