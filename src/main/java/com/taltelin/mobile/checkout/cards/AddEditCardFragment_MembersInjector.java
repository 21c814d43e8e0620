package com.taltelin.mobile.checkout.cards;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of an AddEditCardFragment from the providers passed in, so the
 * fragment needs no constructor arguments and can still be recreated by the platform.
 */
public final class AddEditCardFragment_MembersInjector implements MembersInjector<AddEditCardFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<AddEditCardContract.Presenter> presenterProvider;

  public AddEditCardFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AddEditCardContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddEditCardFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AddEditCardContract.Presenter> presenterProvider) {
    return new AddEditCardFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddEditCardFragment instance) {
    // The child fragment injector goes in first, as for any DaggerFragment, so nested fragments
    // can be injected once this fragment attaches.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each injection calls get() again, so whether every fragment shares one presenter depends on
    // the provider's binding scope.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the same field assignment can be reused by other injectors; the field must not be
   * private.
   */
  public static void injectPresenter(AddEditCardFragment instance,
      AddEditCardContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
