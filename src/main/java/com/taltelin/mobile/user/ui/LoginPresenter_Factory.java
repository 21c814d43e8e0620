package com.taltelin.mobile.user.ui;

import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LoginPresenter from four providers; each get() call makes a new presenter, and caching
 * depends on how this factory is wrapped.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public LoginPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each dependency is taken from its provider again on every call, so a provider that makes new
    // objects gives each presenter its own.
    return provideInstance(taltelinContextProvider, loginServiceProvider, fingerprintSigninManagerProvider, configurationComponentProvider);
  }

  public static LoginPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new LoginPresenter(taltelinContextProvider.get(), loginServiceProvider.get(), fingerprintSigninManagerProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Only keeps the providers; none is called until get() runs.
   */
  public static LoginPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new LoginPresenter_Factory(taltelinContextProvider, loginServiceProvider, fingerprintSigninManagerProvider, configurationComponentProvider);
  }

  /**
   * Builds a presenter from values already in hand, with no provider lookups.
   */
  public static LoginPresenter newLoginPresenter(TaltelinContext taltelinContext,
      LoginService loginService, FingerprintSigninManager fingerprintSigninManager,
      ConfigurationComponent configurationComponent) {
    return new LoginPresenter(taltelinContext, loginService, fingerprintSigninManager, configurationComponent);
  }
}
