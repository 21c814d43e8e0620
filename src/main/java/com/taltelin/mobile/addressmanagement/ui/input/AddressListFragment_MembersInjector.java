package com.taltelin.mobile.addressmanagement.ui.input;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fragment's fields: first the child fragment injector, then the presenter.
 */
@SuppressWarnings("unchecked")
public final class AddressListFragment_MembersInjector implements MembersInjector<AddressListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<AddressListContract.Presenter> presenterProvider;

  public AddressListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AddressListContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AddressListContract.Presenter> presenterProvider) {
    return new AddressListFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddressListFragment instance) {
    // The child fragment injector is injected before the presenter.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Sets the package-visible presenter field directly, so that field must stay non-private.
   */
  public static void injectPresenter(AddressListFragment instance,
      AddressListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
