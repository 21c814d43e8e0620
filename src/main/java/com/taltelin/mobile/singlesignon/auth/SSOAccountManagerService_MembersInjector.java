package com.taltelin.mobile.singlesignon.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Injects the authenticator into SSOAccountManagerService.  */
public final class SSOAccountManagerService_MembersInjector implements MembersInjector<SSOAccountManagerService> {
  private final Provider<SSOAccountAuthenticator> authenticatorProvider;

  public SSOAccountManagerService_MembersInjector(
      Provider<SSOAccountAuthenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<SSOAccountManagerService> create(
      Provider<SSOAccountAuthenticator> authenticatorProvider) {
    return new SSOAccountManagerService_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(SSOAccountManagerService instance) {
    // A fresh authenticator is pulled from the provider on each injection and written to the
    // service's field.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(SSOAccountManagerService instance,
      SSOAccountAuthenticator authenticator) {
    // Writes directly to the field, so authenticator must stay non-private and accessible from
    // this package.
    instance.authenticator = authenticator;
  }
}
