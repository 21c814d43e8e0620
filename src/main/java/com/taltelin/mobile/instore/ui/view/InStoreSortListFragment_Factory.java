package com.taltelin.mobile.instore.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Same pattern as the header fragment factory: a no-arg construction followed by field injection,
 * with new objects on every call.
 */
public final class InStoreSortListFragment_Factory implements Factory<InStoreSortListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public InStoreSortListFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public InStoreSortListFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static InStoreSortListFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Fields are set right after construction and before return, so a caller never receives a
    // partly injected instance from this method.
    InStoreSortListFragment instance = new InStoreSortListFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    InStoreSortListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static InStoreSortListFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreSortListFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Gives a fragment with no fields set; a members injector has to run before the view model
   * factory is used.
   */
  public static InStoreSortListFragment newInStoreSortListFragment() {
    return new InStoreSortListFragment();
  }
}
