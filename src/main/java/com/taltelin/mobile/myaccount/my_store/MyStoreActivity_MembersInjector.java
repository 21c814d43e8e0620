/*
 * Fills the injected fields of MyStoreActivity from three Dagger providers. injectMembers first
 * sets the support and framework fragment injectors through the DaggerAppCompatActivity injector,
 * then sets the store details presenter. It takes a value from each provider on every call. create
 * and the constructor only store the providers. The static injectStoreDetailsPresenter can set the
 * presenter on its own.
 */
package com.taltelin.mobile.myaccount.my_store;

import android.app.Fragment;

import com.taltelin.mobile.storelocator.details.StoreDetailsContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects MyStoreActivity: the activity's fragment injectors, then the store details presenter.
 */
public final class MyStoreActivity_MembersInjector implements MembersInjector<MyStoreActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again and their
   * bindings decide whether an instance is new or shared.
   */
  private final Provider<DispatchingAndroidInjector<androidx.fragment.app.Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider;

  public MyStoreActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<androidx.fragment.app.Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> frameworkFragmentInjectorProvider,
      Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.storeDetailsPresenterProvider = storeDetailsPresenterProvider;
  }

  public static MembersInjector<MyStoreActivity> create(
      Provider<DispatchingAndroidInjector<androidx.fragment.app.Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> frameworkFragmentInjectorProvider,
      Provider<StoreDetailsContract.Presenter> storeDetailsPresenterProvider) {
    return new MyStoreActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, storeDetailsPresenterProvider);
  }

  @Override
  public void injectMembers(MyStoreActivity instance) {
    // The superclass fields are set before the activity's own presenter field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectStoreDetailsPresenter(instance, storeDetailsPresenterProvider.get());
  }

  public static void injectStoreDetailsPresenter(MyStoreActivity instance,
      StoreDetailsContract.Presenter storeDetailsPresenter) {
    // Writes the public field directly and checks nothing for null.
    instance.storeDetailsPresenter = storeDetailsPresenter;
  }
}
