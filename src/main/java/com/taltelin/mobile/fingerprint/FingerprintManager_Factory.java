package com.taltelin.mobile.fingerprint;

import dagger.internal.Factory;

/**
 * Stateless factory, so one shared instance serves every request.
 */
public final class FingerprintManager_Factory implements Factory<FingerprintManager> {
  private static final FingerprintManager_Factory INSTANCE = new FingerprintManager_Factory();

  @Override
  public FingerprintManager get() {
    return provideInstance();
  }

  /**
   * Builds a new manager on every call; nothing is cached here.
   */
  public static FingerprintManager provideInstance() {
    return new FingerprintManager();
  }

  public static FingerprintManager_Factory create() {
    return INSTANCE;
  }

  /**
   * Same result as provideInstance, for callers that construct the manager directly.
   */
  public static FingerprintManager newFingerprintManager() {
    return new FingerprintManager();
  }
}
