package com.taltelin.mobile.singlesignon.di;

import android.accounts.AccountManager;

import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor;
import com.taltelin.mobile.singlesignon.util.SSOUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an AccountManagerInteractor through SSOAuthModule; both providers are resolved each time
 * get() is called, so the scoping of their bindings decides instance sharing.
 */
public final class SSOAuthModule_BindAccountManagerInteractorFactory implements Factory<AccountManagerInteractor> {
  private final SSOAuthModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SSOUtil> ssoUtilProvider;

  public SSOAuthModule_BindAccountManagerInteractorFactory(SSOAuthModule module,
      Provider<AccountManager> accountManagerProvider, Provider<SSOUtil> ssoUtilProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.ssoUtilProvider = ssoUtilProvider;
  }

  @Override
  public AccountManagerInteractor get() {
    // Delegates to the static path so generated components can call the same logic without holding
    // a factory instance.
    return provideInstance(module, accountManagerProvider, ssoUtilProvider);
  }

  public static AccountManagerInteractor provideInstance(SSOAuthModule module,
      Provider<AccountManager> accountManagerProvider, Provider<SSOUtil> ssoUtilProvider) {
    // Providers are read in parameter order, AccountManager before SSOUtil, just before the module
    // method runs.
    return proxyBindAccountManagerInteractor(module, accountManagerProvider.get(), ssoUtilProvider.get());
  }

  public static SSOAuthModule_BindAccountManagerInteractorFactory create(SSOAuthModule module,
      Provider<AccountManager> accountManagerProvider, Provider<SSOUtil> ssoUtilProvider) {
    return new SSOAuthModule_BindAccountManagerInteractorFactory(module, accountManagerProvider, ssoUtilProvider);
  }

  public static AccountManagerInteractor proxyBindAccountManagerInteractor(SSOAuthModule module,
      AccountManager accountManager, SSOUtil ssoUtil) {
    // A null from the module method fails here with a NullPointerException instead of leaking into
    // injected fields.
    return Preconditions.checkNotNull(module.bindAccountManagerInteractor(accountManager, ssoUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
