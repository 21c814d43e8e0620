package com.taltelin.mobile.user.config;

import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.user.ui.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a LoginContract.Presenter through LoginModule, calling the module method on every
 * get().
 */
public final class LoginModule_ProvideLoginPresenter$app_taltelinReleaseFactory implements Factory<LoginContract.Presenter> {
  private final LoginModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public LoginModule_ProvideLoginPresenter$app_taltelinReleaseFactory(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public LoginContract.Presenter get() {
    return provideInstance(module, taltelinContextProvider, loginServiceProvider, fingerprintSigninManagerProvider, configurationComponentProvider);
  }

  public static LoginContract.Presenter provideInstance(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Dependencies are fetched in the order the module method declares them: context, service,
    // fingerprint manager, configuration.
    return proxyProvideLoginPresenter$app_taltelinRelease(module, taltelinContextProvider.get(), loginServiceProvider.get(), fingerprintSigninManagerProvider.get(), configurationComponentProvider.get());
  }

  public static LoginModule_ProvideLoginPresenter$app_taltelinReleaseFactory create(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new LoginModule_ProvideLoginPresenter$app_taltelinReleaseFactory(module, taltelinContextProvider, loginServiceProvider, fingerprintSigninManagerProvider, configurationComponentProvider);
  }

  public static LoginContract.Presenter proxyProvideLoginPresenter$app_taltelinRelease(
      LoginModule instance, TaltelinContext context, LoginService loginService,
      FingerprintSigninManager fingerprintSigninManager,
      ConfigurationComponent configurationComponent) {
    // A null presenter from the module is rejected here, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideLoginPresenter$app_taltelinRelease(context, loginService, fingerprintSigninManager, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
