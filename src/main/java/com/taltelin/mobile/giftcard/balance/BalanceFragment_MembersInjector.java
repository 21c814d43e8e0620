/*
 * Fills the injected members of a BalanceFragment from two providers. The child fragment injector
 * is set through DaggerFragment's member injector, then the presenter is set. The constructor and
 * create only store the providers, and each injectMembers call asks both providers again, so what
 * the fragment receives depends on how they are scoped.
 */
package com.taltelin.mobile.giftcard.balance;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class BalanceFragment_MembersInjector implements MembersInjector<BalanceFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<BalanceContract.Presenter> presenterProvider;

  public BalanceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<BalanceContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BalanceFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<BalanceContract.Presenter> presenterProvider) {
    return new BalanceFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BalanceFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BalanceFragment instance, BalanceContract.Presenter presenter) {
    // Writes the lateinit property's backing field directly. Kotlin exposes that field to Java
    // with the setter's visibility, which is public here.
    instance.presenter = presenter;
  }
}
