package com.taltelin.mobile.singlesignon.auth;

import android.accounts.AccountManager;

import com.taltelin.mobile.singlesignon.util.SSOUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() call builds a new AccountManagerInteractor from the current provider
 * values.
 */
public final class AccountManagerInteractor_Factory implements Factory<AccountManagerInteractor> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SSOUtil> ssoUtilProvider;

  public AccountManagerInteractor_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<SSOUtil> ssoUtilProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.ssoUtilProvider = ssoUtilProvider;
  }

  @Override
  public AccountManagerInteractor get() {
    return provideInstance(accountManagerProvider, ssoUtilProvider);
  }

  public static AccountManagerInteractor provideInstance(
      Provider<AccountManager> accountManagerProvider, Provider<SSOUtil> ssoUtilProvider) {
    // Each provider is asked for a value on every call, so scoping is left to the providers.
    return new AccountManagerInteractor(accountManagerProvider.get(), ssoUtilProvider.get());
  }

  public static AccountManagerInteractor_Factory create(
      Provider<AccountManager> accountManagerProvider, Provider<SSOUtil> ssoUtilProvider) {
    return new AccountManagerInteractor_Factory(accountManagerProvider, ssoUtilProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies, bypassing the providers.
   */
  public static AccountManagerInteractor newAccountManagerInteractor(
      AccountManager accountManager, SSOUtil ssoUtil) {
    return new AccountManagerInteractor(accountManager, ssoUtil);
  }
}
