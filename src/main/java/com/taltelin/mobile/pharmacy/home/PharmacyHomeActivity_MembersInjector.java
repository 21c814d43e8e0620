package com.taltelin.mobile.pharmacy.home;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two fragment injectors through the base injector before setting the in-store utility
 * field.
 */
public final class PharmacyHomeActivity_MembersInjector implements MembersInjector<PharmacyHomeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public PharmacyHomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<PharmacyHomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new PharmacyHomeActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(PharmacyHomeActivity instance) {
    // Each provider is asked for a fresh get() on every injection, so scoping is decided by the
    // provider, not here.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  public static void injectInStoreComponentUtils(PharmacyHomeActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    // Writes the field directly, so inStoreComponentUtils must stay non-private and in this
    // package.
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
