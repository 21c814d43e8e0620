package com.taltelin.mobile.storelocator

import com.taltelin.mobile.preferredstore.service.ws.PreferredStoreApi
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Dagger module which provides the store services for making network calls
 */
@Module
class StoreLocatorNetworkModule {

    /**
     * Not scoped, so each injection creates a new service proxy from the shared Retrofit.
     */
    @Provides
    fun provideStoreLookupService(retrofit: Retrofit): StoreLocatorService = retrofit.create(StoreLocatorService::class.java)

    /**
     * Uses the same Retrofit, so it shares its base URL and client settings.
     */
    @Provides
    fun providePreferredStoreService(retrofit: Retrofit): PreferredStoreApi = retrofit.create(PreferredStoreApi::class.java)
}
