package com.taltelin.mobile.search.category.ui;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CategoriesActivity. The two fragment injectors are set through the
 * base activity's injector; only inStoreComponentUtils belongs to this class.
 */
public final class CategoriesActivity_MembersInjector implements MembersInjector<CategoriesActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public CategoriesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<CategoriesActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new CategoriesActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(CategoriesActivity instance) {
    // Support and framework fragment injectors are set separately because the activity may host
    // fragments of both kinds.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Set last, after the base-class fields; each injectMembers call gets a new value from the
    // provider.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and visible from this package.
   */
  public static void injectInStoreComponentUtils(CategoriesActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
