package com.taltelin.mobile.instore.utils;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new InStoreSwitcher on every get() from configuration, in-store preferences and the
 * user manager component; it holds no instance of its own.
 */
public final class InStoreSwitcher_Factory implements Factory<InStoreSwitcher> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;
  private final Provider<InStorePreferences> inStorePreferencesProvider;
  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  public InStoreSwitcher_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.inStorePreferencesProvider = inStorePreferencesProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public InStoreSwitcher get() {
    // Each call resolves all three providers again, so the switcher sees the current preferences
    // and user manager rather than copies kept from construction.
    return provideInstance(configurationComponentProvider, inStorePreferencesProvider, userManagerProvider);
  }

  public static InStoreSwitcher provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    // Resolves configuration, preferences and user manager in that order; a failure in an earlier
    // one stops the later ones from being called.
    return new InStoreSwitcher(
        configurationComponentProvider.get(), inStorePreferencesProvider.get(), userManagerProvider.get());
  }

  public static InStoreSwitcher_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider) {
    return new InStoreSwitcher_Factory(configurationComponentProvider, inStorePreferencesProvider, userManagerProvider);
  }

  /**
   * Takes resolved dependencies directly, in the same order as the constructor.
   */
  public static InStoreSwitcher newInStoreSwitcher(
      ConfigurationComponent configurationComponent,
      InStorePreferences inStorePreferences,
      TaltelinUserManagerComponent userManager) {
    return new InStoreSwitcher(configurationComponent, inStorePreferences, userManager);
  }
}
