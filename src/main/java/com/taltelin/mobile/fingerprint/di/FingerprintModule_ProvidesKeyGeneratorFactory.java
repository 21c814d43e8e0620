package com.taltelin.mobile.fingerprint.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.crypto.KeyGenerator;

public final class FingerprintModule_ProvidesKeyGeneratorFactory implements Factory<KeyGenerator> {
  /**
   * Stateless, so one shared instance serves all callers.
   */
  private static final FingerprintModule_ProvidesKeyGeneratorFactory INSTANCE = new FingerprintModule_ProvidesKeyGeneratorFactory();

  @Override
  public KeyGenerator get() {
    return provideInstance();
  }

  public static KeyGenerator provideInstance() {
    return proxyProvidesKeyGenerator();
  }

  public static FingerprintModule_ProvidesKeyGeneratorFactory create() {
    return INSTANCE;
  }

  public static KeyGenerator proxyProvidesKeyGenerator() {
    // Each call asks the module for a new key generator; a null result fails here.
    return Preconditions.checkNotNull(FingerprintModule.providesKeyGenerator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
