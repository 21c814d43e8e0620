package com.taltelin.mobile;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.navigation.Navigation;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: it fills the base class's fragment injectors and then the navigation
 * field.
 */
public final class UnauthenticatedFragmentActivity_MembersInjector
    implements MembersInjector<UnauthenticatedFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<Navigation> navigationProvider;

  public UnauthenticatedFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Navigation> navigationProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.navigationProvider = navigationProvider;
  }

  public static MembersInjector<UnauthenticatedFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Navigation> navigationProvider) {
    return new UnauthenticatedFragmentActivity_MembersInjector(supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider, navigationProvider);
  }

  @Override
  public void injectMembers(UnauthenticatedFragmentActivity instance) {
    // Base class injectors go first, in the same order DaggerAppCompatActivity's own injector
    // uses.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance,
        supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
        frameworkFragmentInjectorProvider.get());
    // Each Provider.get() runs at injection time, so scoping is decided by the provider passed to
    // the constructor.
    injectNavigation(instance, navigationProvider.get());
  }

  /**
   * Static so that subclass injectors can set only the navigation field; it writes the
   * package-private field directly.
   */
  public static void injectNavigation(UnauthenticatedFragmentActivity instance,
      Navigation navigation) {
    instance.navigation = navigation;
  }
}
