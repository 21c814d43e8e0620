package com.taltelin.mobile.instore.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InStoreAddItemFragment through its no-argument constructor, then injects it. Fragments
 * made this way arrive with their fields already set.
 */
public final class InStoreAddItemFragment_Factory implements Factory<InStoreAddItemFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Holds the providers. Nothing is built until get() is called.
   */
  public InStoreAddItemFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Every get() builds a new fragment. This factory does no caching.
   */
  @Override
  public InStoreAddItemFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * The order matters: first the child fragment injector inherited from DaggerFragment, then
   * viewModelFactory. These are the same two steps, in the same order, as in
   * InStoreAddItemFragment_MembersInjector.injectMembers.
   */
  public static InStoreAddItemFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    InStoreAddItemFragment instance = new InStoreAddItemFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    InStoreAddItemFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static InStoreAddItemFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreAddItemFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Returns a fragment with no fields injected. viewModelFactory stays null until an injector
   * fills it.
   */
  public static InStoreAddItemFragment newInStoreAddItemFragment() {
    return new InStoreAddItemFragment();
  }
}
