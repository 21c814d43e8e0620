package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Only the child fragment injector is set; the pager fragment declares no injected fields of its
 * own.
 */
public final class TaltelinPagerFragment_MembersInjector
    implements MembersInjector<TaltelinPagerFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  public TaltelinPagerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<TaltelinPagerFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new TaltelinPagerFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(TaltelinPagerFragment instance) {
    // The provider is read on each injection, so each fragment gets whatever instance the provider
    // hands out.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
