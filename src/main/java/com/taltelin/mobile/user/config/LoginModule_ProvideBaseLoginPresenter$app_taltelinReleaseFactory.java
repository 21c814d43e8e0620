package com.taltelin.mobile.user.config;

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.user.ui.BaseLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a BaseLoginContract.Presenter by delegating to LoginModule; the module instance is
 * held, so its provider method runs on every get().
 */
public final class LoginModule_ProvideBaseLoginPresenter$app_taltelinReleaseFactory implements Factory<BaseLoginContract.Presenter> {
  private final LoginModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private final Provider<CustomerProfileProvider> customerProfileProvider;

  private final Provider<TaltelinPreferencesManager> preferencesProvider;

  public LoginModule_ProvideBaseLoginPresenter$app_taltelinReleaseFactory(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.bannerProvider = bannerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
    this.customerProfileProvider = customerProfileProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BaseLoginContract.Presenter get() {
    // No caching: every get() makes a fresh call into the module with freshly fetched
    // dependencies.
    return provideInstance(module, taltelinContextProvider, bannerProvider, configurationComponentProvider, loginServiceProvider, fingerprintSigninManagerProvider, customerProfileProvider, preferencesProvider);
  }

  public static BaseLoginContract.Presenter provideInstance(LoginModule module,
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    // All seven providers are read before the module method runs, so a failure in any one stops
    // the presenter from being built.
    return proxyProvideBaseLoginPresenter$app_taltelinRelease(module, taltelinContextProvider.get(), bannerProvider.get(), configurationComponentProvider.get(), loginServiceProvider.get(), fingerprintSigninManagerProvider.get(), customerProfileProvider.get(), preferencesProvider.get());
  }

  public static LoginModule_ProvideBaseLoginPresenter$app_taltelinReleaseFactory create(
      LoginModule module, Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    return new LoginModule_ProvideBaseLoginPresenter$app_taltelinReleaseFactory(module, taltelinContextProvider, bannerProvider, configurationComponentProvider, loginServiceProvider, fingerprintSigninManagerProvider, customerProfileProvider, preferencesProvider);
  }

  /**
   * Argument order must match the module method's signature; banner comes second here and swapping
   * same-typed slots would not be caught.
   */
  public static BaseLoginContract.Presenter proxyProvideBaseLoginPresenter$app_taltelinRelease(
      LoginModule instance, TaltelinContext context, TaltelinBanner banner,
      ConfigurationComponent configurationComponent, LoginService loginService,
      FingerprintSigninManager fingerprintSigninManager,
      CustomerProfileProvider customerProfileProvider,
      TaltelinPreferencesManager taltelinPreferencesManager) {
    // A null result from the module throws a NullPointerException with this message rather than
    // being passed on to the caller.
    return Preconditions.checkNotNull(instance.provideBaseLoginPresenter$app_taltelinRelease(context, banner, configurationComponent, loginService, fingerprintSigninManager, customerProfileProvider, taltelinPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
