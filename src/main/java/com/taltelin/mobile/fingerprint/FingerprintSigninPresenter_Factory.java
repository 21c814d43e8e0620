package com.taltelin.mobile.fingerprint;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds presenters from the model provider; each get makes a new presenter.
 */
public final class FingerprintSigninPresenter_Factory implements Factory<FingerprintSigninPresenter> {
  private final Provider<FingerprintSigninContract.Model> modelProvider;

  public FingerprintSigninPresenter_Factory(Provider<FingerprintSigninContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public FingerprintSigninPresenter get() {
    return provideInstance(modelProvider);
  }

  public static FingerprintSigninPresenter provideInstance(
      Provider<FingerprintSigninContract.Model> modelProvider) {
    // The model is taken from the provider on every call, so no model is shared between
    // presenters.
    return new FingerprintSigninPresenter(modelProvider.get());
  }

  public static FingerprintSigninPresenter_Factory create(
      Provider<FingerprintSigninContract.Model> modelProvider) {
    return new FingerprintSigninPresenter_Factory(modelProvider);
  }

  public static FingerprintSigninPresenter newFingerprintSigninPresenter(
      FingerprintSigninContract.Model model) {
    return new FingerprintSigninPresenter(model);
  }
}
