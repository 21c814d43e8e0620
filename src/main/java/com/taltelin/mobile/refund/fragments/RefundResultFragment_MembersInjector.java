package com.taltelin.mobile.refund.fragments;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Member injector for RefundResultFragment; it fills only the child fragment injector from the
 * DaggerFragment base.
 */
public final class RefundResultFragment_MembersInjector implements MembersInjector<RefundResultFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RefundResultFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<RefundResultFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RefundResultFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RefundResultFragment instance) {
    // The provider is read on every injection, so each fragment instance receives the current
    // injector.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
