package com.taltelin.mobile.pharmacy.checkout.cards;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills an injected SelectACardFragment: the child fragment injector through the DaggerFragment
 * helper, then the presenter field directly.
 */
public final class SelectACardFragment_MembersInjector implements MembersInjector<SelectACardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SelectACardContract.Presenter> presenterProvider;

  public SelectACardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SelectACardContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectACardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SelectACardContract.Presenter> presenterProvider) {
    return new SelectACardFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectACardFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight to the field, so presenter must stay non-private and visible from this
   * package.
   */
  public static void injectPresenter(SelectACardFragment instance,
      SelectACardContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
