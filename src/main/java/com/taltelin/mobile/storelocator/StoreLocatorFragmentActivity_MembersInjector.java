package com.taltelin.mobile.storelocator;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of a StoreLocatorFragmentActivity through Dagger's members-injection contract.
 */
public final class StoreLocatorFragmentActivity_MembersInjector implements MembersInjector<StoreLocatorFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider;

  public StoreLocatorFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.storeLocatorPresenterProvider = storeLocatorPresenterProvider;
  }

  public static MembersInjector<StoreLocatorFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<StoreLocatorContract.Presenter> storeLocatorPresenterProvider) {
    return new StoreLocatorFragmentActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, storeLocatorPresenterProvider);
  }

  @Override
  public void injectMembers(StoreLocatorFragmentActivity instance) {
    // The two fragment injectors are set before the presenter, following the superclass injector's
    // order; each provider is asked once per injection.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectStoreLocatorPresenter(instance, storeLocatorPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so storeLocatorPresenter must stay non-private for this to
   * compile.
   */
  public static void injectStoreLocatorPresenter(StoreLocatorFragmentActivity instance,
      StoreLocatorContract.Presenter storeLocatorPresenter) {
    instance.storeLocatorPresenter = storeLocatorPresenter;
  }
}
