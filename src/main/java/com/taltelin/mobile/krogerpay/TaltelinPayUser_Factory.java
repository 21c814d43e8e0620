package com.taltelin.mobile.krogerpay;

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a TaltelinPayUser from preferences, the customer profile provider and the fingerprint
 * sign-in manager, each resolved only when get() runs.
 */
public final class TaltelinPayUser_Factory implements Factory<TaltelinPayUser> {
  private final Provider<TaltelinPreferencesManager> preferencesProvider;

  private final Provider<CustomerProfileProvider> customerProfileProvider;

  private final Provider<FingerprintSigninManager> fingerprintSignInManagerProvider;

  public TaltelinPayUser_Factory(Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<FingerprintSigninManager> fingerprintSignInManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.customerProfileProvider = customerProfileProvider;
    this.fingerprintSignInManagerProvider = fingerprintSignInManagerProvider;
  }

  @Override
  public TaltelinPayUser get() {
    return provideInstance(preferencesProvider, customerProfileProvider, fingerprintSignInManagerProvider);
  }

  public static TaltelinPayUser provideInstance(
      Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<FingerprintSigninManager> fingerprintSignInManagerProvider) {
    // Arguments follow the constructor order of preferences, profile, then fingerprint manager;
    // reordering the providers here would not compile since the types differ.
    return new TaltelinPayUser(preferencesProvider.get(), customerProfileProvider.get(), fingerprintSignInManagerProvider.get());
  }

  /**
   * Holds the three providers without resolving them, so creating the factory has no side effects.
   */
  public static TaltelinPayUser_Factory create(Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<FingerprintSigninManager> fingerprintSignInManagerProvider) {
    return new TaltelinPayUser_Factory(preferencesProvider, customerProfileProvider, fingerprintSignInManagerProvider);
  }

  /**
   * Builds directly from instances in hand, skipping the providers entirely.
   */
  public static TaltelinPayUser newTaltelinPayUser(TaltelinPreferencesManager preferences,
      CustomerProfileProvider customerProfileProvider,
      FingerprintSigninManager fingerprintSignInManager) {
    return new TaltelinPayUser(preferences, customerProfileProvider, fingerprintSignInManager);
  }
}
