package com.taltelin.mobile.storelocator.config;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Provides the store locator's web service, built from the network component's Retrofit.
 */
@Module
public class StoreLocatorModule {

    @Provides
    StoreLocatorService provideStoreLocatorService(Retrofit retrofit) {
        return retrofit.create(StoreLocatorService.class);
    }
}
