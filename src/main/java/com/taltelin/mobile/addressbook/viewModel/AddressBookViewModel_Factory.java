package com.taltelin.mobile.addressbook.viewModel;

import com.taltelin.mobile.addressbook.config.AddressBookPreferences;
import com.taltelin.mobile.addressbook.config.AddressRepo;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AddressBookViewModel from five providers; nothing here caches, so every get() yields a
 * new view model.
 */
public final class AddressBookViewModel_Factory implements Factory<AddressBookViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<CustomerProfileRepo> customerProfileRepoProvider;

  private final Provider<AddressRepo> addressRepoProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  public AddressBookViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<AddressRepo> addressRepoProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.customerProfileRepoProvider = customerProfileRepoProvider;
    this.addressRepoProvider = addressRepoProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
  }

  @Override
  public AddressBookViewModel get() {
    // Delegates so get() and provideInstance share one construction path.
    return provideInstance(taltelinContextProvider, configurationComponentProvider, customerProfileRepoProvider, addressRepoProvider, addressBookPreferencesProvider);
  }

  /**
   * Resolves each provider at call time in constructor argument order; a provider that throws
   * aborts construction before the view model exists.
   */
  public static AddressBookViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<AddressRepo> addressRepoProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider) {
    // Argument order must match the AddressBookViewModel constructor exactly: context,
    // configuration, profile repo, address repo, preferences.
    return new AddressBookViewModel(taltelinContextProvider.get(), configurationComponentProvider.get(), customerProfileRepoProvider.get(), addressRepoProvider.get(), addressBookPreferencesProvider.get());
  }

  /**
   * Keeps the providers, not their values, so dependencies are fetched lazily on each get().
   */
  public static AddressBookViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<AddressRepo> addressRepoProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider) {
    return new AddressBookViewModel_Factory(taltelinContextProvider, configurationComponentProvider, customerProfileRepoProvider, addressRepoProvider, addressBookPreferencesProvider);
  }

  /**
   * Builds the view model from ready values without going through providers, for callers that
   * already hold the dependencies.
   */
  public static AddressBookViewModel newAddressBookViewModel(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent, CustomerProfileRepo customerProfileRepo,
      AddressRepo addressRepo, AddressBookPreferences addressBookPreferences) {
    return new AddressBookViewModel(taltelinContext, configurationComponent, customerProfileRepo, addressRepo, addressBookPreferences);
  }
}
