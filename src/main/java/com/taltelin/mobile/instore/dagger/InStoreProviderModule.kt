package com.taltelin.mobile.instore.dagger

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter
import dagger.Module
import dagger.Provides

/**
 * Provider module for In-Store
 * Used for in store components that need to be injected
 */
@Module
class InStoreProviderModule {

    /**
     * Returns the adapter's shared instance rather than building one, so every injection site gets
     * whatever getInstance hands back.
     */
    @Provides
    @JvmName("provideStoreLocator\$app_taltelinRelease")
    internal fun provideStoreLocator(): StoreLocatorWebServiceAdapter {
        return StoreLocatorWebServiceAdapter.getInstance()
    }

    /**
     * Context must already be bound in the graph that includes this module, or Dagger fails at
     * compile time.
     */
    @Provides
    @JvmName("provideFusedLocationClient\$app_taltelinRelease")
    internal fun provideFusedLocationClient(context: Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Unscoped, so each injection receives a new InStoreComponentUtils.
     */
    @Provides
    @JvmName("provideInStoreComponentUtils\$app_taltelinRelease")
    internal fun provideInStoreComponentUtils(): InStoreComponentUtils {
        return InStoreComponentUtils()
    }
}
