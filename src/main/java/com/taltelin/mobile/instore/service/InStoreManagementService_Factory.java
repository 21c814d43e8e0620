package com.taltelin.mobile.instore.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.instore.service.location.NearbyStoreLocationService;
import com.taltelin.mobile.instore.utils.InStoreBootstrapHelper;
import com.taltelin.mobile.instore.utils.InStoreShoppingContextManager;
import com.taltelin.mobile.instore.utils.InStoreSwitcher;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class creates InStoreManagementService instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InStoreManagementService_Factory implements Factory<InStoreManagementService> {
  // Each dependency is held as a Provider rather than an instance, so every call to get() pulls
  // fresh values from the providers instead of reusing ones captured at construction.
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<InStoreSwitcher> inStoreSwitcherProvider;

  private final Provider<NearbyStoreLocationService> nearbyStoreLocationServiceProvider;

  private final Provider<InStoreBootstrapHelper> inStoreBootstrapHelperProvider;

  private final Provider<InStoreShoppingContextManager> inStoreShoppingContextManagerProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  public InStoreManagementService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<NearbyStoreLocationService> nearbyStoreLocationServiceProvider,
      Provider<InStoreBootstrapHelper> inStoreBootstrapHelperProvider,
      Provider<InStoreShoppingContextManager> inStoreShoppingContextManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.inStoreSwitcherProvider = inStoreSwitcherProvider;
    this.nearbyStoreLocationServiceProvider = nearbyStoreLocationServiceProvider;
    this.inStoreBootstrapHelperProvider = inStoreBootstrapHelperProvider;
    this.inStoreShoppingContextManagerProvider = inStoreShoppingContextManagerProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
  }

  // Produces a new InStoreManagementService on every call; any scoping or single-instance
  // behaviour has to come from whoever wraps this factory, not from here.
  @Override
  public InStoreManagementService get() {
    return provideInstance(taltelinContextProvider, inStoreSwitcherProvider, nearbyStoreLocationServiceProvider, inStoreBootstrapHelperProvider, inStoreShoppingContextManagerProvider, userManagerComponentProvider, bootstrapNotifierProvider);
  }

  // Resolves each provider once and in argument order, so if a provider throws, the later ones are
  // never asked and no service is built.
  public static InStoreManagementService provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<NearbyStoreLocationService> nearbyStoreLocationServiceProvider,
      Provider<InStoreBootstrapHelper> inStoreBootstrapHelperProvider,
      Provider<InStoreShoppingContextManager> inStoreShoppingContextManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    // Argument order must match the InStoreManagementService constructor exactly; several
    // parameters share no type, but swapping two of them would only compile if their types
    // happened to match.
    return new InStoreManagementService(taltelinContextProvider.get(), inStoreSwitcherProvider.get(), nearbyStoreLocationServiceProvider.get(), inStoreBootstrapHelperProvider.get(), inStoreShoppingContextManagerProvider.get(), userManagerComponentProvider.get(), bootstrapNotifierProvider.get());
  }

  // Static entry point for building the factory from providers; it keeps no cache, so calling it
  // twice gives two independent factories.
  public static InStoreManagementService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<NearbyStoreLocationService> nearbyStoreLocationServiceProvider,
      Provider<InStoreBootstrapHelper> inStoreBootstrapHelperProvider,
      Provider<InStoreShoppingContextManager> inStoreShoppingContextManagerProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    return new InStoreManagementService_Factory(taltelinContextProvider, inStoreSwitcherProvider, nearbyStoreLocationServiceProvider, inStoreBootstrapHelperProvider, inStoreShoppingContextManagerProvider, userManagerComponentProvider, bootstrapNotifierProvider);
  }

  // Builds the service from already-resolved dependencies with no provider lookup, which suits
  // callers that hold the instances directly.
  public static InStoreManagementService newInStoreManagementService(TaltelinContext taltelinContext,
      InStoreSwitcher inStoreSwitcher, NearbyStoreLocationService nearbyStoreLocationService,
      InStoreBootstrapHelper inStoreBootstrapHelper,
      InStoreShoppingContextManager inStoreShoppingContextManager,
      TaltelinUserManagerComponent userManagerComponent, BootstrapNotifier bootstrapNotifier) {
    return new InStoreManagementService(taltelinContext, inStoreSwitcher, nearbyStoreLocationService, inStoreBootstrapHelper, inStoreShoppingContextManager, userManagerComponent, bootstrapNotifier);
  }
}
