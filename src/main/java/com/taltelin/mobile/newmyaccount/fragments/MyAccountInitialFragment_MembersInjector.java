package com.taltelin.mobile.newmyaccount.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.home.clicklist.ClickListManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of MyAccountInitialFragment: the child fragment injector from the
 * DaggerFragment base, then the view model factory, the ClickListManager and the
 * FingerprintSigninManager.
 */
public final class MyAccountInitialFragment_MembersInjector implements MembersInjector<MyAccountInitialFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  public MyAccountInitialFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
  }

  public static MembersInjector<MyAccountInitialFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider) {
    return new MyAccountInitialFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, clickListManagerProvider, fingerprintSigninManagerProvider);
  }

  @Override
  public void injectMembers(MyAccountInitialFragment instance) {
    // The base class's child injector is set before the subclass fields, matching the order of
    // inheritance.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Each provider is called once per injection, so whether two fragments share a manager depends
    // on how that manager is bound.
    injectClickListManager(instance, clickListManagerProvider.get());
    injectFingerprintSigninManager(instance, fingerprintSigninManagerProvider.get());
  }

  public static void injectViewModelFactory(MyAccountInitialFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectClickListManager(MyAccountInitialFragment instance,
      ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  /**
   * These static setters let tests or other injectors fill a single field without building the
   * whole injector.
   */
  public static void injectFingerprintSigninManager(MyAccountInitialFragment instance,
      FingerprintSigninManager fingerprintSigninManager) {
    instance.fingerprintSigninManager = fingerprintSigninManager;
  }
}
