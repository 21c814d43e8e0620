package com.taltelin.mobile.preferredstore;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects six fields of UserStoreManagerComponent; the fields are assigned directly, so they must
 * stay accessible from this package.
 */
public final class UserStoreManagerComponent_MembersInjector
    implements MembersInjector<UserStoreManagerComponent> {
  private final Provider<CustomerProfileApi> customerProfileApiProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  private final Provider<SearchCategoryFetcher> searchCategoryFetcherProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<InStorePreferences> inStorePreferencesProvider;

  public UserStoreManagerComponent_MembersInjector(
      Provider<CustomerProfileApi> customerProfileApiProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStorePreferences> inStorePreferencesProvider) {
    this.customerProfileApiProvider = customerProfileApiProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
    this.searchCategoryFetcherProvider = searchCategoryFetcherProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.inStorePreferencesProvider = inStorePreferencesProvider;
  }

  public static MembersInjector<UserStoreManagerComponent> create(
      Provider<CustomerProfileApi> customerProfileApiProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<SearchCategoryFetcher> searchCategoryFetcherProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStorePreferences> inStorePreferencesProvider) {
    return new UserStoreManagerComponent_MembersInjector(
        customerProfileApiProvider,
        clickListManagerProvider,
        storeLocatorServiceProvider,
        searchCategoryFetcherProvider,
        configurationComponentProvider,
        inStorePreferencesProvider);
  }

  @Override
  public void injectMembers(UserStoreManagerComponent instance) {
    // Each provider is called once per injection, in this order; a provider that creates new
    // objects gives each injected instance its own.
    injectCustomerProfileApi(instance, customerProfileApiProvider.get());
    injectClickListManager(instance, clickListManagerProvider.get());
    injectStoreLocatorService(instance, storeLocatorServiceProvider.get());
    injectSearchCategoryFetcher(instance, searchCategoryFetcherProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectInStorePreferences(instance, inStorePreferencesProvider.get());
  }

  /**
   * Public static so a component can inject this single field without building the whole injector.
   */
  public static void injectCustomerProfileApi(
      UserStoreManagerComponent instance, CustomerProfileApi customerProfileApi) {
    instance.customerProfileApi = customerProfileApi;
  }

  public static void injectClickListManager(
      UserStoreManagerComponent instance, ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  public static void injectStoreLocatorService(
      UserStoreManagerComponent instance, StoreLocatorService storeLocatorService) {
    instance.storeLocatorService = storeLocatorService;
  }

  public static void injectSearchCategoryFetcher(
      UserStoreManagerComponent instance, SearchCategoryFetcher searchCategoryFetcher) {
    instance.searchCategoryFetcher = searchCategoryFetcher;
  }

  public static void injectConfigurationComponent(
      UserStoreManagerComponent instance, ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectInStorePreferences(
      UserStoreManagerComponent instance, InStorePreferences inStorePreferences) {
    instance.inStorePreferences = inStorePreferences;
  }
}
