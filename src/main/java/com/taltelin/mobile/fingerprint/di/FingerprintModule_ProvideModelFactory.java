package com.taltelin.mobile.fingerprint.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fingerprint.FingerprintSigninContract;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.inject.Provider;

/**
 * Wraps FingerprintModule.provideModel so the four inputs come from providers.
 */
public final class FingerprintModule_ProvideModelFactory implements Factory<FingerprintSigninContract.Model> {
  private final Provider<FingerprintSigninManager> managerProvider;

  private final Provider<KeyStore> keyStoreProvider;

  private final Provider<KeyGenerator> keyGeneratorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public FingerprintModule_ProvideModelFactory(Provider<FingerprintSigninManager> managerProvider,
      Provider<KeyStore> keyStoreProvider, Provider<KeyGenerator> keyGeneratorProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.managerProvider = managerProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.keyGeneratorProvider = keyGeneratorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FingerprintSigninContract.Model get() {
    return provideInstance(managerProvider, keyStoreProvider, keyGeneratorProvider, taltelinContextProvider);
  }

  public static FingerprintSigninContract.Model provideInstance(
      Provider<FingerprintSigninManager> managerProvider, Provider<KeyStore> keyStoreProvider,
      Provider<KeyGenerator> keyGeneratorProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // Each call pulls fresh values from every provider and builds a new model.
    return proxyProvideModel(managerProvider.get(), keyStoreProvider.get(), keyGeneratorProvider.get(), taltelinContextProvider.get());
  }

  public static FingerprintModule_ProvideModelFactory create(
      Provider<FingerprintSigninManager> managerProvider, Provider<KeyStore> keyStoreProvider,
      Provider<KeyGenerator> keyGeneratorProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new FingerprintModule_ProvideModelFactory(managerProvider, keyStoreProvider, keyGeneratorProvider, taltelinContextProvider);
  }

  public static FingerprintSigninContract.Model proxyProvideModel(
      FingerprintSigninManager manager, KeyStore keyStore, KeyGenerator keyGenerator,
      TaltelinContext taltelinContext) {
    // A null from the module method fails here with an exception instead of passing a null model
    // on.
    return Preconditions.checkNotNull(FingerprintModule.provideModel(manager, keyStore, keyGenerator, taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
