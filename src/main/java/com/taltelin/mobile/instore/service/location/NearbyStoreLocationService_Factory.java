package com.taltelin.mobile.instore.service.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * creates NearbyStoreLocationService instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NearbyStoreLocationService_Factory implements Factory<NearbyStoreLocationService> {
  // Provider fields keep resolution deferred until get(), so the location client and configuration
  // are not created when the factory itself is.
  private final Provider<TaltelinContext> taltelinContextProvider;

  // The geofence service comes through its own provider, so this factory may trigger a
  // TaltelinStoreGeofenceService build each time it is used unless that binding is shared.
  private final Provider<TaltelinStoreGeofenceService> geofenceServiceProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public NearbyStoreLocationService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinStoreGeofenceService> geofenceServiceProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.geofenceServiceProvider = geofenceServiceProvider;
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  // Creates a new NearbyStoreLocationService per call; no instance is retained between calls.
  @Override
  public NearbyStoreLocationService get() {
    return provideInstance(taltelinContextProvider, geofenceServiceProvider, fusedLocationProviderClientProvider, configurationComponentProvider);
  }

  // Providers are resolved left to right, matching the constructor parameter order; reordering the
  // constructor needs the same change here and in the two methods below.
  public static NearbyStoreLocationService provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinStoreGeofenceService> geofenceServiceProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new NearbyStoreLocationService(taltelinContextProvider.get(), geofenceServiceProvider.get(), fusedLocationProviderClientProvider.get(), configurationComponentProvider.get());
  }

  public static NearbyStoreLocationService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<TaltelinStoreGeofenceService> geofenceServiceProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new NearbyStoreLocationService_Factory(taltelinContextProvider, geofenceServiceProvider, fusedLocationProviderClientProvider, configurationComponentProvider);
  }

  // Takes resolved dependencies directly and performs no provider lookup, for callers that already
  // hold all four objects.
  public static NearbyStoreLocationService newNearbyStoreLocationService(
      TaltelinContext taltelinContext, TaltelinStoreGeofenceService geofenceService,
      FusedLocationProviderClient fusedLocationProviderClient,
      ConfigurationComponent configurationComponent) {
    return new NearbyStoreLocationService(taltelinContext, geofenceService, fusedLocationProviderClient, configurationComponent);
  }
}
