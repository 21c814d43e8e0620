package com.taltelin.mobile.fingerprint.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class FingerprintModule_ProvidesKeystoreFactory implements Factory<KeyStore> {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  private static final FingerprintModule_ProvidesKeystoreFactory INSTANCE = new FingerprintModule_ProvidesKeystoreFactory();

  @Override
  public KeyStore get() {
    return provideInstance();
  }

  public static KeyStore provideInstance() {
    return proxyProvidesKeystore();
  }

  public static FingerprintModule_ProvidesKeystoreFactory create() {
    return INSTANCE;
  }

  public static KeyStore proxyProvidesKeystore() {
    // Each call asks the module for a keystore; a null result fails here.
    return Preconditions.checkNotNull(FingerprintModule.providesKeystore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
