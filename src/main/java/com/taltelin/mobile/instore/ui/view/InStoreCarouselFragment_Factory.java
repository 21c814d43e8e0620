package com.taltelin.mobile.instore.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InStoreCarouselFragment and injects it. Each get() returns a new instance that already
 * has its child fragment injector and viewModelFactory set.
 */
public final class InStoreCarouselFragment_Factory implements Factory<InStoreCarouselFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only keeps the providers. Building this factory resolves nothing.
   */
  public InStoreCarouselFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Delegates to provideInstance, so get() and the static path build the fragment the same way.
   */
  @Override
  public InStoreCarouselFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * The base-class child fragment injector is set before viewModelFactory, the same order as
   * InStoreCarouselFragment_MembersInjector.injectMembers.
   */
  public static InStoreCarouselFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    InStoreCarouselFragment instance = new InStoreCarouselFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    InStoreCarouselFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static InStoreCarouselFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new InStoreCarouselFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Constructs the fragment only. Its injected fields stay null until injection runs.
   */
  public static InStoreCarouselFragment newInStoreCarouselFragment() {
    return new InStoreCarouselFragment();
  }
}
