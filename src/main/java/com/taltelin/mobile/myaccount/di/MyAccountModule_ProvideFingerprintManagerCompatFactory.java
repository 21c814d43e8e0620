package com.taltelin.mobile.myaccount.di;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for FingerprintManagerCompat. Each get() asks the provider for the context and builds a
 * new manager from it.
 */
public final class MyAccountModule_ProvideFingerprintManagerCompatFactory implements Factory<FingerprintManagerCompat> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public MyAccountModule_ProvideFingerprintManagerCompatFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FingerprintManagerCompat get() {
    return provideInstance(taltelinContextProvider);
  }

  public static FingerprintManagerCompat provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is looked up lazily, at get() time rather than when the factory is created.
    return proxyProvideFingerprintManagerCompat(taltelinContextProvider.get());
  }

  public static MyAccountModule_ProvideFingerprintManagerCompatFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new MyAccountModule_ProvideFingerprintManagerCompatFactory(taltelinContextProvider);
  }

  public static FingerprintManagerCompat proxyProvideFingerprintManagerCompat(
      TaltelinContext taltelinContext) {
    // Enforces the non-null contract of the module method. A null result throws here instead of
    // reaching whatever is injected.
    return Preconditions.checkNotNull(MyAccountModule.provideFingerprintManagerCompat(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
