package com.taltelin.mobile.instore.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an InStoreListHeaderFragment with a no-arg constructor and then sets its injected fields,
 * since fragments must stay constructible without arguments.
 */
public final class InStoreListHeaderFragment_Factory implements Factory<InStoreListHeaderFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreListHeaderFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public InStoreListHeaderFragment get() {
    // Every call makes a new fragment and asks both providers again, so nothing is cached between
    // calls.
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static InStoreListHeaderFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // The child fragment injector goes in before the view model factory, matching the order
    // injectMembers uses in the members injector.
    InStoreListHeaderFragment instance = new InStoreListHeaderFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    InStoreListHeaderFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static InStoreListHeaderFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreListHeaderFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Returns a bare fragment with no fields injected; the caller must run a members injector before
   * the fragment uses its view model factory.
   */
  public static InStoreListHeaderFragment newInStoreListHeaderFragment() {
    return new InStoreListHeaderFragment();
  }
}
