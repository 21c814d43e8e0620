package com.taltelin.mobile.fingerprint;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Resolves both dependencies again on each get, so the scope comes from the component, not from
 * this factory.
 */
public final class FingerprintSigninManager_Factory implements Factory<FingerprintSigninManager> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FingerprintManager> fingerprintManagerProvider;

  public FingerprintSigninManager_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FingerprintManager> fingerprintManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.fingerprintManagerProvider = fingerprintManagerProvider;
  }

  @Override
  public FingerprintSigninManager get() {
    // Delegates to provideInstance so every creation path builds the manager the same way.
    return provideInstance(taltelinContextProvider, fingerprintManagerProvider);
  }

  public static FingerprintSigninManager provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FingerprintManager> fingerprintManagerProvider) {
    // Each provider is called once per instance, in constructor argument order.
    return new FingerprintSigninManager(taltelinContextProvider.get(), fingerprintManagerProvider.get());
  }

  public static FingerprintSigninManager_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<FingerprintManager> fingerprintManagerProvider) {
    // Keeps the providers and not resolved values, so resolution waits until get is called.
    return new FingerprintSigninManager_Factory(taltelinContextProvider, fingerprintManagerProvider);
  }

  /**
   * Builds the manager directly from already resolved dependencies, without providers.
   */
  public static FingerprintSigninManager newFingerprintSigninManager(
      TaltelinContext taltelinContext, FingerprintManager fingerprintManager) {
    return new FingerprintSigninManager(taltelinContext, fingerprintManager);
  }
}
