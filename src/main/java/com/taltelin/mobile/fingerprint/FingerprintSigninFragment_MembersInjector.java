package com.taltelin.mobile.fingerprint;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field directly, which is why that field is package-private rather than
 * private.
 */
public final class FingerprintSigninFragment_MembersInjector implements MembersInjector<FingerprintSigninFragment> {
  private final Provider<FingerprintSigninContract.Presenter> presenterProvider;

  public FingerprintSigninFragment_MembersInjector(
      Provider<FingerprintSigninContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FingerprintSigninFragment> create(
      Provider<FingerprintSigninContract.Presenter> presenterProvider) {
    return new FingerprintSigninFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FingerprintSigninFragment instance) {
    // A new presenter is taken from the provider for each injected fragment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FingerprintSigninFragment instance,
      FingerprintSigninContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
