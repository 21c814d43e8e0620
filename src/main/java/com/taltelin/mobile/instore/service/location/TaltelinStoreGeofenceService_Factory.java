package com.taltelin.mobile.instore.service.location;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * creates TaltelinStoreGeofenceService instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TaltelinStoreGeofenceService_Factory implements Factory<TaltelinStoreGeofenceService> {
  // Both dependencies are held as providers and only resolved when a service is built.
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<StoreLocatorWebServiceAdapter> storeLocatorProvider;

  public TaltelinStoreGeofenceService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreLocatorWebServiceAdapter> storeLocatorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.storeLocatorProvider = storeLocatorProvider;
  }

  // Returns a new TaltelinStoreGeofenceService on each call; sharing one instance must be arranged
  // outside this factory.
  @Override
  public TaltelinStoreGeofenceService get() {
    return provideInstance(taltelinContextProvider, storeLocatorProvider);
  }

  // The context provider is resolved before the store locator provider, so a failure in the first
  // stops the second from being requested.
  public static TaltelinStoreGeofenceService provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreLocatorWebServiceAdapter> storeLocatorProvider) {
    return new TaltelinStoreGeofenceService(taltelinContextProvider.get(), storeLocatorProvider.get());
  }

  public static TaltelinStoreGeofenceService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreLocatorWebServiceAdapter> storeLocatorProvider) {
    return new TaltelinStoreGeofenceService_Factory(taltelinContextProvider, storeLocatorProvider);
  }

  // Builds the service from instances already in hand, skipping provider resolution entirely.
  public static TaltelinStoreGeofenceService newTaltelinStoreGeofenceService(
      TaltelinContext taltelinContext, StoreLocatorWebServiceAdapter storeLocator) {
    return new TaltelinStoreGeofenceService(taltelinContext, storeLocator);
  }
}
