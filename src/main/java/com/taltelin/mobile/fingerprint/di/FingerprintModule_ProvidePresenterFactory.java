package com.taltelin.mobile.fingerprint.di;

import com.taltelin.mobile.fingerprint.FingerprintSigninContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps FingerprintModule.providePresenter; every get builds a presenter around a newly provided
 * model.
 */
public final class FingerprintModule_ProvidePresenterFactory implements Factory<FingerprintSigninContract.Presenter> {
  private final Provider<FingerprintSigninContract.Model> modelProvider;

  public FingerprintModule_ProvidePresenterFactory(Provider<FingerprintSigninContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public FingerprintSigninContract.Presenter get() {
    return provideInstance(modelProvider);
  }

  public static FingerprintSigninContract.Presenter provideInstance(
      Provider<FingerprintSigninContract.Model> modelProvider) {
    return proxyProvidePresenter(modelProvider.get());
  }

  public static FingerprintModule_ProvidePresenterFactory create(
      Provider<FingerprintSigninContract.Model> modelProvider) {
    return new FingerprintModule_ProvidePresenterFactory(modelProvider);
  }

  public static FingerprintSigninContract.Presenter proxyProvidePresenter(
      FingerprintSigninContract.Model model) {
    // A null presenter from the module fails here rather than being injected.
    return Preconditions.checkNotNull(FingerprintModule.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
