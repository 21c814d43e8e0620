package com.taltelin.mobile.instore.model;

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.instore.service.InStoreManagementService;
import com.taltelin.mobile.instore.service.images.InStoreHomeImageRepository;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InStoreHomeViewModel from six providers. Each get() yields a new view model, and the
 * dependencies are pulled fresh from their providers at that moment rather than captured once.
 */
public final class InStoreHomeViewModel_Factory implements Factory<InStoreHomeViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CustomerProfileProvider> customerProfileProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  private final Provider<InStoreHomeImageRepository> inStoreHomeImageRepositoryProvider;

  private final Provider<InStoreManagementService> inStoreManagementServiceProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public InStoreHomeViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<InStoreHomeImageRepository> inStoreHomeImageRepositoryProvider,
      Provider<InStoreManagementService> inStoreManagementServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.customerProfileProvider = customerProfileProvider;
    this.userManagerProvider = userManagerProvider;
    this.inStoreHomeImageRepositoryProvider = inStoreHomeImageRepositoryProvider;
    this.inStoreManagementServiceProvider = inStoreManagementServiceProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public InStoreHomeViewModel get() {
    return provideInstance(taltelinContextProvider, customerProfileProvider, userManagerProvider, inStoreHomeImageRepositoryProvider, inStoreManagementServiceProvider, configurationComponentProvider);
  }

  public static InStoreHomeViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<InStoreHomeImageRepository> inStoreHomeImageRepositoryProvider,
      Provider<InStoreManagementService> inStoreManagementServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Arguments are read in the constructor's parameter order. Reordering providers here without
    // matching the constructor would either fail to compile or, for same-typed slots, silently
    // swap dependencies.
    return new InStoreHomeViewModel(taltelinContextProvider.get(), customerProfileProvider.get(), userManagerProvider.get(), inStoreHomeImageRepositoryProvider.get(), inStoreManagementServiceProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Static entry point used by generated wiring. It only stores the providers and resolves none of
   * them until get() runs.
   */
  public static InStoreHomeViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<InStoreHomeImageRepository> inStoreHomeImageRepositoryProvider,
      Provider<InStoreManagementService> inStoreManagementServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new InStoreHomeViewModel_Factory(taltelinContextProvider, customerProfileProvider, userManagerProvider, inStoreHomeImageRepositoryProvider, inStoreManagementServiceProvider, configurationComponentProvider);
  }

  /**
   * Builds the view model from already-resolved instances, bypassing the providers. It passes the
   * values through with no null checks.
   */
  public static InStoreHomeViewModel newInStoreHomeViewModel(TaltelinContext taltelinContext,
      CustomerProfileProvider customerProfileProvider,
      TaltelinUserManagerComponent userManager,
      InStoreHomeImageRepository inStoreHomeImageRepository,
      InStoreManagementService inStoreManagementService,
      ConfigurationComponent configurationComponent) {
    return new InStoreHomeViewModel(taltelinContext, customerProfileProvider, userManager, inStoreHomeImageRepository, inStoreManagementService, configurationComponent);
  }
}
