package com.taltelin.mobile.user.ui;

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for BaseLoginPresenter with seven dependencies; the order of providers here must match
 * the presenter constructor exactly, because several are resolved and passed positionally.
 */
public final class BaseLoginPresenter_Factory implements Factory<BaseLoginPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private final Provider<CustomerProfileProvider> profileProvider;

  private final Provider<TaltelinPreferencesManager> preferencesProvider;

  public BaseLoginPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.bannerProvider = bannerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
    this.profileProvider = profileProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BaseLoginPresenter get() {
    return provideInstance(taltelinContextProvider, bannerProvider, configurationComponentProvider, loginServiceProvider, fingerprintSigninManagerProvider, profileProvider, preferencesProvider);
  }

  /**
   * Every provider is queried once per call, left to right, in constructor order. If one provider
   * throws, those after it are never asked and no presenter is created.
   */
  public static BaseLoginPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    return new BaseLoginPresenter(taltelinContextProvider.get(), bannerProvider.get(), configurationComponentProvider.get(), loginServiceProvider.get(), fingerprintSigninManagerProvider.get(), profileProvider.get(), preferencesProvider.get());
  }

  /**
   * Stores providers only; no dependency is resolved until get() is called.
   */
  public static BaseLoginPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    return new BaseLoginPresenter_Factory(taltelinContextProvider, bannerProvider, configurationComponentProvider, loginServiceProvider, fingerprintSigninManagerProvider, profileProvider, preferencesProvider);
  }

  /**
   * Constructs from resolved instances; the last parameter is named preferencesManager while its
   * provider field is preferencesProvider, and both refer to the same TaltelinPreferencesManager
   * argument.
   */
  public static BaseLoginPresenter newBaseLoginPresenter(TaltelinContext taltelinContext,
      TaltelinBanner banner, ConfigurationComponent configurationComponent,
      LoginService loginService, FingerprintSigninManager fingerprintSigninManager,
      CustomerProfileProvider profileProvider, TaltelinPreferencesManager preferencesManager) {
    return new BaseLoginPresenter(taltelinContext, banner, configurationComponent, loginService, fingerprintSigninManager, profileProvider, preferencesManager);
  }
}
