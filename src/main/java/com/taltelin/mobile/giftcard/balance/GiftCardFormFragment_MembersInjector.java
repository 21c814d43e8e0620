/*
 * Fills a GiftCardFormFragment's injected members. The child fragment injector is set first
 * through DaggerFragment's member injector, then the presenter. create and the constructor only
 * store the providers, which are asked for values again on each injectMembers call.
 */
package com.taltelin.mobile.giftcard.balance;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class GiftCardFormFragment_MembersInjector implements MembersInjector<GiftCardFormFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<GiftCardFormContract.Presenter> presenterProvider;

  public GiftCardFormFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GiftCardFormContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftCardFormFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<GiftCardFormContract.Presenter> presenterProvider) {
    return new GiftCardFormFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GiftCardFormFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GiftCardFormFragment instance, GiftCardFormContract.Presenter presenter) {
    // Writes the lateinit property's backing field, which Kotlin makes public for a public
    // property, so plain Java code can assign it. A second call replaces the presenter.
    instance.presenter = presenter;
  }
}
