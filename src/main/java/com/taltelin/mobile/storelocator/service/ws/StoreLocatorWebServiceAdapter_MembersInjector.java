package com.taltelin.mobile.storelocator.service.ws;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector; it sets the public storeLocatorService field on an adapter that already
 * exists.
 */
public final class StoreLocatorWebServiceAdapter_MembersInjector
        implements MembersInjector<StoreLocatorWebServiceAdapter> {
    private final Provider<StoreLocatorService> storeLocatorServiceProvider;

    public StoreLocatorWebServiceAdapter_MembersInjector(
        Provider<StoreLocatorService> storeLocatorServiceProvider) {

        this.storeLocatorServiceProvider = storeLocatorServiceProvider;
    }

    public static MembersInjector<StoreLocatorWebServiceAdapter> create(
        Provider<StoreLocatorService> storeLocatorServiceProvider) {

        return new StoreLocatorWebServiceAdapter_MembersInjector(storeLocatorServiceProvider);
    }

    @Override
    public void injectMembers(StoreLocatorWebServiceAdapter instance) {
        // A new service is fetched from the provider on each injection, so the provider's scope
        // decides whether adapters share it.
        injectStoreLocatorService(instance, storeLocatorServiceProvider.get());
     }

    /**
     * Direct field assignment, which is why storeLocatorService has to stay public and non-final.
     */
    public static void injectStoreLocatorService(
        StoreLocatorWebServiceAdapter instance, StoreLocatorService storeLocatorService) {

        instance.storeLocatorService = storeLocatorService;
    }
}
