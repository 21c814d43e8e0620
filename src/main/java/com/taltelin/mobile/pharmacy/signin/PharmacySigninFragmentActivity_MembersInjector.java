package com.taltelin.mobile.pharmacy.signin;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.fingerprint.FingerprintSigninManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of the activity: the two fragment injectors of its Dagger base class,
 * then the fingerprint manager.
 */
public final class PharmacySigninFragmentActivity_MembersInjector implements MembersInjector<PharmacySigninFragmentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  public PharmacySigninFragmentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
  }

  public static MembersInjector<PharmacySigninFragmentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider) {
    return new PharmacySigninFragmentActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, fingerprintSigninManagerProvider);
  }

  @Override
  public void injectMembers(PharmacySigninFragmentActivity instance) {
    // Each provider is read once per injection; the base-class fields are filled before this
    // class's own field.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectFingerprintSigninManager(instance, fingerprintSigninManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why fingerprintSigninManager cannot be
   * private.
   */
  public static void injectFingerprintSigninManager(
      PharmacySigninFragmentActivity instance, FingerprintSigninManager fingerprintSigninManager) {
    instance.fingerprintSigninManager = fingerprintSigninManager;
  }
}
