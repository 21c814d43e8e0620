package com.taltelin.mobile.weeklyads.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the activity's members: the two fragment injectors the Dagger base activity needs, then
 * the in-store utilities field.
 */
public final class WeeklyAdItemsTabActivity_MembersInjector implements
    MembersInjector<WeeklyAdItemsTabActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public WeeklyAdItemsTabActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  /**
   * Static entry point; each provider is read only when injectMembers runs, so every injection
   * gets a fresh get() call.
   */
  public static MembersInjector<WeeklyAdItemsTabActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new WeeklyAdItemsTabActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(WeeklyAdItemsTabActivity instance) {
    // The base activity's injectors are set first, in the same order the base injector uses,
    // before this class's own field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Writes the field directly, so inStoreComponentUtils must stay non-private and in this package
   * for this to compile.
   */
  public static void injectInStoreComponentUtils(WeeklyAdItemsTabActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
