package com.taltelin.mobile.refund.fragments;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects RefundItemSelectionFragment's members; only the child fragment injector inherited from
 * the DaggerFragment base is set.
 */
public final class RefundItemSelectionFragment_MembersInjector implements MembersInjector<RefundItemSelectionFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RefundItemSelectionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<RefundItemSelectionFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RefundItemSelectionFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RefundItemSelectionFragment instance) {
    // Resolved at injection time so nested fragments can be injected through this fragment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
