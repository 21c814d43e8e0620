package com.taltelin.mobile.krogerpay;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a Navigation from configuration, user manager and TaltelinPayUser providers each time get()
 * is called.
 */
public final class Navigation_Factory implements Factory<Navigation> {
  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  private final Provider<TaltelinPayUser> userProvider;

  public Navigation_Factory(Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<TaltelinPayUser> userProvider) {
    this.configurationProvider = configurationProvider;
    this.userManagerProvider = userManagerProvider;
    this.userProvider = userProvider;
  }

  @Override
  public Navigation get() {
    return provideInstance(configurationProvider, userManagerProvider, userProvider);
  }

  public static Navigation provideInstance(Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider, Provider<TaltelinPayUser> userProvider) {
    // A TaltelinPayUser is pulled here as well as for the presenter, so unless that binding is
    // scoped, the presenter and navigation hold different users.
    return new Navigation(configurationProvider.get(), userManagerProvider.get(), userProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static Navigation_Factory create(Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider, Provider<TaltelinPayUser> userProvider) {
    return new Navigation_Factory(configurationProvider, userManagerProvider, userProvider);
  }

  /**
   * Builds directly from instances in hand, skipping the providers.
   */
  public static Navigation newNavigation(ConfigurationComponent configurationComponent,
      TaltelinUserManagerComponent taltelinUserManager, TaltelinPayUser taltelinPayUser) {
    return new Navigation(configurationComponent, taltelinUserManager, taltelinPayUser);
  }
}
