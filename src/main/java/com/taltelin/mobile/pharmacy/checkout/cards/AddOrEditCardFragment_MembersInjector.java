package com.taltelin.mobile.pharmacy.checkout.cards;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an AddOrEditCardFragment: the child fragment injector through the
 * DaggerFragment helper and the presenter field directly.
 */
public final class AddOrEditCardFragment_MembersInjector implements MembersInjector<AddOrEditCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<AddOrEditCardContract.Presenter> presenterProvider;

  public AddOrEditCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AddOrEditCardContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddOrEditCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AddOrEditCardContract.Presenter> presenterProvider) {
    return new AddOrEditCardFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddOrEditCardFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight to the field, so presenter must stay non-private and visible from this
   * package.
   */
  public static void injectPresenter(AddOrEditCardFragment instance,
      AddOrEditCardContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
