package com.taltelin.mobile.checkout.ui.login;

import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a presenter from eight providers on every get call; nothing here holds or reuses a built
 * instance.
 */
public final class CheckoutLoginPresenter_Factory implements Factory<CheckoutLoginPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<FingerprintSigninManager> fingerprintSigninManagerProvider;

  private final Provider<CustomerProfileProvider> profileProvider;

  private final Provider<TaltelinPreferencesManager> preferencesProvider;

  public CheckoutLoginPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider, Provider<Flow> flowProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.bannerProvider = bannerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.flowProvider = flowProvider;
    this.fingerprintSigninManagerProvider = fingerprintSigninManagerProvider;
    this.profileProvider = profileProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CheckoutLoginPresenter get() {
    // Passes the stored providers unchanged, so each get resolves all eight dependencies again.
    return provideInstance(taltelinContextProvider, bannerProvider, configurationComponentProvider, loginServiceProvider, flowProvider, fingerprintSigninManagerProvider, profileProvider, preferencesProvider);
  }

  /**
   * Argument order must match the CheckoutLoginPresenter constructor exactly: context, banner,
   * configuration, login service, flow, fingerprint manager, profile provider, preferences.
   * Several are distinct types, so a swap of two positions would fail to compile rather than
   * silently misbind; adding a constructor parameter requires a matching provider here, in create,
   * and in the constructor.
   */
  public static CheckoutLoginPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider, Provider<Flow> flowProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    // Each get call is resolved in the listed order, so a provider that fails stops the build
    // before later providers are asked.
    return new CheckoutLoginPresenter(taltelinContextProvider.get(), bannerProvider.get(), configurationComponentProvider.get(), loginServiceProvider.get(), flowProvider.get(), fingerprintSigninManagerProvider.get(), profileProvider.get(), preferencesProvider.get());
  }

  public static CheckoutLoginPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<LoginService> loginServiceProvider, Provider<Flow> flowProvider,
      Provider<FingerprintSigninManager> fingerprintSigninManagerProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider) {
    return new CheckoutLoginPresenter_Factory(taltelinContextProvider, bannerProvider, configurationComponentProvider, loginServiceProvider, flowProvider, fingerprintSigninManagerProvider, profileProvider, preferencesProvider);
  }

  /**
   * Takes ready instances instead of providers, for callers constructing the presenter by hand.
   */
  public static CheckoutLoginPresenter newCheckoutLoginPresenter(TaltelinContext taltelinContext,
      TaltelinBanner banner, ConfigurationComponent configurationComponent,
      LoginService loginService, Flow flow, FingerprintSigninManager fingerprintSigninManager,
      CustomerProfileProvider profileProvider, TaltelinPreferencesManager preferencesManager) {
    return new CheckoutLoginPresenter(taltelinContext, banner, configurationComponent, loginService, flow, fingerprintSigninManager, profileProvider, preferencesManager);
  }
}
