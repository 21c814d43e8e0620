package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AddressBookPreferences on every get(); any sharing must come from a scope applied
 * to this binding.
 */
public final class AddressBookPreferences_Factory implements Factory<AddressBookPreferences> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  public AddressBookPreferences_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public AddressBookPreferences get() {
    return provideInstance(taltelinContextProvider, preferencesManagerProvider);
  }

  public static AddressBookPreferences provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    // Both providers are resolved at construction time, in this order: context first, then
    // preferences manager.
    return new AddressBookPreferences(taltelinContextProvider.get(), preferencesManagerProvider.get());
  }

  public static AddressBookPreferences_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    return new AddressBookPreferences_Factory(taltelinContextProvider, preferencesManagerProvider);
  }

  /**
   * Builds the object directly from already-resolved dependencies, bypassing the providers.
   */
  public static AddressBookPreferences newAddressBookPreferences(TaltelinContext taltelinContext,
      TaltelinPreferencesManager preferencesManager) {
    return new AddressBookPreferences(taltelinContext, preferencesManager);
  }
}
