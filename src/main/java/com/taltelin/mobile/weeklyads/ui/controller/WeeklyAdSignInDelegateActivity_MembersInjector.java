package com.taltelin.mobile.weeklyads.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.SignInDelegateActivity_MembersInjector;
import com.taltelin.mobile.navigation.Navigation;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects a sign-in delegate activity: Dagger's fragment injectors from the base activity, then
 * navigation through the parent delegate's injector.
 */
public final class WeeklyAdSignInDelegateActivity_MembersInjector implements
    MembersInjector<WeeklyAdSignInDelegateActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<Navigation> navigationProvider;

  public WeeklyAdSignInDelegateActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Navigation> navigationProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Static entry point; providers are kept and only resolved when injectMembers is called.
   */
  public static MembersInjector<WeeklyAdSignInDelegateActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Navigation> navigationProvider) {
    return new WeeklyAdSignInDelegateActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, navigationProvider);
  }

  @Override
  public void injectMembers(WeeklyAdSignInDelegateActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Navigation is declared on the sign-in delegate parent, so its own injector sets it rather
    // than this class.
    SignInDelegateActivity_MembersInjector.injectNavigation(instance, navigationProvider.get());
  }
}
