package com.taltelin.mobile.purchasehistory.pastpurchases;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's child-fragment injector and presenter fields after the fragment has been
 * created.
 */
public final class PastPurchasesFragment_MembersInjector implements MembersInjector<PastPurchasesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PastPurchasesFragmentContract.Presenter> presenterProvider;

  public PastPurchasesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PastPurchasesFragmentContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PastPurchasesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PastPurchasesFragmentContract.Presenter> presenterProvider) {
    return new PastPurchasesFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PastPurchasesFragment instance) {
    // The base fragment's injector field is filled first, then the presenter.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PastPurchasesFragment instance,
      PastPurchasesFragmentContract.Presenter presenter) {
    // Writes straight to the field, so presenter must stay non-private and in this package.
    instance.presenter = presenter;
  }
}
