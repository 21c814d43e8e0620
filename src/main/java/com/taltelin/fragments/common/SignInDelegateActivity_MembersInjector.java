package com.taltelin.fragments.common;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.navigation.Navigation;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the two fragment injectors of the Dagger base activity, then the navigation field.
 */
public final class SignInDelegateActivity_MembersInjector
    implements MembersInjector<SignInDelegateActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<Navigation> navigationProvider;

  public SignInDelegateActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Navigation> navigationProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.navigationProvider = navigationProvider;
  }

  public static MembersInjector<SignInDelegateActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Navigation> navigationProvider) {
    return new SignInDelegateActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, navigationProvider);
  }

  @Override
  public void injectMembers(SignInDelegateActivity instance) {
    // Base-class members are injected first, in the same order as the base activity's own
    // injector.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectNavigation(instance, navigationProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class must stay in the same package as the
   * activity.
   */
  public static void injectNavigation(SignInDelegateActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }
}
