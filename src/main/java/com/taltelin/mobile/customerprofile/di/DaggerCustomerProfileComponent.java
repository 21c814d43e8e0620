package com.taltelin.mobile.customerprofile.di;

import com.taltelin.mobile.checkout.domain.FulfillmentOptionCacheFactory;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent_MembersInjector;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.di.SearchCategoryModule;
import com.taltelin.mobile.search.category.di.SearchCategoryModule_ProvideCategoriesCacheManagerFactory;
import com.taltelin.mobile.search.category.di.SearchCategoryModule_ProvideSearchCategoriesApiFactory;
import com.taltelin.mobile.search.category.service.SearchCategoriesApi;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds the objects UserStoreManagerComponent needs from a NetworkComponent, a
 * StoreLocatorNetworkModule and a SearchCategoryModule.
 */
public final class DaggerCustomerProfileComponent implements CustomerProfileComponent {
  private NetworkComponent networkComponent;

  private StoreLocatorNetworkModule storeLocatorNetworkModule;

  private SearchCategoryModule searchCategoryModule;

  private DaggerCustomerProfileComponent(Builder builder) {
    initialize(builder);
  }

  public static CustomerProfileComponent.Builder builder() {
    return new Builder();
  }

  private CustomerProfileApi getCustomerProfileApi() {
    // Asks networkComponent for Retrofit on every call; a null Retrofit throws instead of building
    // an API on it.
    return CustomerProfileModule_ProvideCustomerProfileApiFactory.proxyProvideCustomerProfileApi(Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ClickListManager getClickListManager() {
    // Creates a new ClickListManager and a new FulfillmentOptionCacheFactory on every injection,
    // so nothing is shared between injected instances.
    return new ClickListManager(Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), new FulfillmentOptionCacheFactory());
  }

  private StoreLocatorService getStoreLocatorService() {
    return StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory.proxyProvideStoreLookupService(storeLocatorNetworkModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private SearchCategoriesApi getSearchCategoriesApi() {
    return SearchCategoryModule_ProvideSearchCategoriesApiFactory.proxyProvideSearchCategoriesApi(searchCategoryModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private SearchCategoryCacheManager getSearchCategoryCacheManager() {
    return SearchCategoryModule_ProvideCategoriesCacheManagerFactory.proxyProvideCategoriesCacheManager(searchCategoryModule, Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private SearchCategoryFetcher getSearchCategoryFetcher() {
    // Each fetcher gets its own newly built API and cache manager.
    return new SearchCategoryFetcher(getSearchCategoriesApi(), getSearchCategoryCacheManager());
  }

  private InStorePreferences getInStorePreferences() {
    return new InStorePreferences(Preconditions.checkNotNull(networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Copies the builder's references; build() has already filled in default modules and checked
   * networkComponent.
   */
  private void initialize(Builder builder) {
    this.networkComponent = builder.networkComponent;
    this.storeLocatorNetworkModule = builder.storeLocatorNetworkModule;
    this.searchCategoryModule = builder.searchCategoryModule;
  }

  @Override
  public void inject(UserStoreManagerComponent userStoreManagerComponent) {
    injectUserStoreManagerComponent(userStoreManagerComponent);
  }

  private UserStoreManagerComponent injectUserStoreManagerComponent(
      UserStoreManagerComponent instance) {
    // Every dependency is built fresh per inject call; injecting twice gives two sets of objects.
    UserStoreManagerComponent_MembersInjector.injectCustomerProfileApi(instance, getCustomerProfileApi());
    UserStoreManagerComponent_MembersInjector.injectClickListManager(instance, getClickListManager());
    UserStoreManagerComponent_MembersInjector.injectStoreLocatorService(instance, getStoreLocatorService());
    UserStoreManagerComponent_MembersInjector.injectSearchCategoryFetcher(instance, getSearchCategoryFetcher());
    // Passed straight from networkComponent instead of being built here; null is rejected.
    UserStoreManagerComponent_MembersInjector.injectConfigurationComponent(instance, Preconditions.checkNotNull(networkComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
    UserStoreManagerComponent_MembersInjector.injectInStorePreferences(instance, getInStorePreferences());
    return instance;
  }

  private static final class Builder implements CustomerProfileComponent.Builder {
    private NetworkComponent networkComponent;

    private StoreLocatorNetworkModule storeLocatorNetworkModule;

    private SearchCategoryModule searchCategoryModule;

    @Override
    public CustomerProfileComponent build() {
      // Modules with no argument are created by default when not supplied, while the network
      // component is mandatory.
      if(storeLocatorNetworkModule == null) {
        this.storeLocatorNetworkModule = new StoreLocatorNetworkModule();
      }
      if(searchCategoryModule == null) {
        this.searchCategoryModule = new SearchCategoryModule();
      }
      // Checked after the defaults so that a missing network component is the only reason build()
      // fails.
      if(networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCustomerProfileComponent(this);
    }

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Rejects null at once, so the failure shows where the component is wired up rather than
      // later in build().
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }
}
