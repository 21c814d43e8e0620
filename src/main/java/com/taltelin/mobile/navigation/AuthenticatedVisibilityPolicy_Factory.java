package com.taltelin.mobile.navigation;

import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AuthenticatedVisibilityPolicy; it keeps only the provider, so no user
 * component is resolved until get() is called.
 */
public final class AuthenticatedVisibilityPolicy_Factory implements Factory<AuthenticatedVisibilityPolicy> {
  private final Provider<TaltelinUserManagerComponent> userComponentProvider;

  public AuthenticatedVisibilityPolicy_Factory(
      Provider<TaltelinUserManagerComponent> userComponentProvider) {
    this.userComponentProvider = userComponentProvider;
  }

  @Override
  public AuthenticatedVisibilityPolicy get() {
    return provideInstance(userComponentProvider);
  }

  /**
   * Resolves the provider afresh on each call, so every policy is built from whatever user
   * component the provider yields at that moment.
   */
  public static AuthenticatedVisibilityPolicy provideInstance(
      Provider<TaltelinUserManagerComponent> userComponentProvider) {
    return new AuthenticatedVisibilityPolicy(userComponentProvider.get());
  }

  public static AuthenticatedVisibilityPolicy_Factory create(
      Provider<TaltelinUserManagerComponent> userComponentProvider) {
    return new AuthenticatedVisibilityPolicy_Factory(userComponentProvider);
  }

  public static AuthenticatedVisibilityPolicy newAuthenticatedVisibilityPolicy(
      TaltelinUserManagerComponent userComponent) {
    return new AuthenticatedVisibilityPolicy(userComponent);
  }
}
