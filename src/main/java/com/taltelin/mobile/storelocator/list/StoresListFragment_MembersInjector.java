package com.taltelin.mobile.storelocator.list;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.storelocator.StoreLocatorContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the child fragment injector and the store locator presenter on a StoresListFragment.
 */
public final class StoresListFragment_MembersInjector implements MembersInjector<StoresListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider;

  public StoresListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.storeLocatorPresenterProvider = storeLocatorPresenterProvider;
  }

  public static MembersInjector<StoresListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider) {
    return new StoresListFragment_MembersInjector(childFragmentInjectorProvider, storeLocatorPresenterProvider);
  }

  @Override
  public void injectMembers(StoresListFragment instance) {
    // The child fragment injector is set first, then the presenter; each provider is asked once
    // per injection.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectStoreLocatorPresenter(instance, storeLocatorPresenterProvider.get());
  }

  /**
   * Writes straight to the package-private field, so the field must not become private.
   */
  public static void injectStoreLocatorPresenter(StoresListFragment instance,
      StoreLocatorContract.Presenter storeLocatorPresenter) {
    instance.storeLocatorPresenter = storeLocatorPresenter;
  }
}
