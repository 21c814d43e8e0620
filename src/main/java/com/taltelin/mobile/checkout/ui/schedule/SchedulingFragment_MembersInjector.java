package com.taltelin.mobile.checkout.ui.schedule;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills both fields of a SchedulingFragment: the child fragment injector inherited from
 * DaggerFragment and its own view model factory.
 */
public final class SchedulingFragment_MembersInjector implements MembersInjector<SchedulingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SchedulingFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SchedulingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SchedulingFragment_MembersInjector(
        childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SchedulingFragment instance) {
    // The base-class field is set first, in the same order a superclass is set up before its
    // subclass.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // A new factory is fetched from its provider on each injection; scope decides whether it is
    // shared.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      SchedulingFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so viewModelFactory has to stay visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
