package com.taltelin.mobile.instore.service.location

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.utils.distanceTo
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Location
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.log.Log
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Singleton service responsible for determining proximity to Taltelin Stores.
 */
@Singleton
class TaltelinStoreGeofenceService @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val storeLocator: StoreLocatorWebServiceAdapter
) {
    /** The current location used for the cache */
    private var cacheLocation: Location? = null
    /** The last time the cache was updated */
    private var cacheTime: Long = 0
    /** A mutex that gates the nearby store cache */
    private val cacheMutex = Mutex()
    /** A list of nearby Taltelin stores */
    private var _nearbyStoreCache: List<TaltelinStore> = emptyList()
    /** Whether the last store locator lookup failed */
    private var lastLoadFailed = false

    /**
     * Gets the TaltelinStore that the user is currently inside of the geofence. Returns null if the
     * user is not near a store.
     */
    suspend fun findCurrentStore(location: Location): TaltelinStore? = withContext(Dispatchers.IO) {
        validateCache(location)
        findStoreInGeofence(location)
    }

    /**
     * Gets the closest TaltelinStore to the user and the distance to that store. Returns null if
     * there are no nearby stores.
     */
    suspend fun findClosestStore(location: Location): Pair<TaltelinStore, Double>? = withContext(Dispatchers.IO) {
        validateCache(location)

        // Reads the cache under the mutex; it may be empty after a failed or empty lookup, or
        // stale if another caller's reload was skipped.
        if (getNearbyStoreCache().isEmpty()) {
            // If there are no nearby stores then there is no closest store
            return@withContext null
        }

        findClosestStoreInCache(location)
    }

    /** Retrieve the nearby store cache in a thread-safe manner */
    internal suspend fun getNearbyStoreCache(): List<TaltelinStore> = cacheMutex.withLock {
        _nearbyStoreCache
    }

    /**
     * Check the cache to see if it is usable. If not then retrieve new stores. Only one coroutine
     * should be updating the cache at a time, if the mutex is locked then no update is started.
     */
    internal suspend fun validateCache(location: Location) {
        // The isLocked check is read outside the lock, so two callers can both pass it and both
        // reload in turn; a caller that sees the lock held skips the reload and reads the old
        // cache.
        if (!isCacheValid(location) && !cacheMutex.isLocked) {
            cacheMutex.withLock {
                loadNearbyStoresToCache(location)
            }
        }
    }

    /** Replace the store cache with a new list and update the cache metadata */
    private fun updateCache(location: Location, cache: List<TaltelinStore>) {
        // Called while holding cacheMutex, so readers through getNearbyStoreCache never see a
        // half-updated list.
        _nearbyStoreCache = cache
        cacheTime = System.currentTimeMillis()
        cacheLocation = location
    }

    /**
     * Check the cache to see if it is within the usable time and distance.
     */
    private fun isCacheValid(location: Location): Boolean {
        // Whole minutes, truncated: 10 min 59 s reads as 10 and still counts as fresh.
        val timeDelta = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - cacheTime)
        // Valid only if the cache is at most 10 minutes old and was loaded within 6035.04 m of
        // this location; a null cacheLocation (never loaded) is always invalid, whatever cacheTime
        // holds.
        return timeDelta <= CACHE_LENGTH_MINUTES &&
                cacheLocation?.let { it.distanceTo(location) < CACHE_MAX_DISTANCE_METERS } ?: false
    }

    /**
     * Loops through the list of nearby stores to locate the first store whose geofence the user is
     * inside. If a store is not within the Geofence radius of 175m then the user is not currently
     * near the store. Returns null if no geofenced stores are located.
     */
    internal suspend fun findStoreInGeofence(location: Location): TaltelinStore? {
        // The first store in cache order within range wins, not the nearest one, so overlapping
        // geofences resolve by list order.
        val geofencedStore = getNearbyStoreCache().firstOrNull {
            location.distanceTo(it) < GEOFENCE_RADIUS_METERS
        }

        if (geofencedStore != null) {
            return geofencedStore
        }

        return null
    }

    /**
     * Loop through the nearby stores to find which store is closest to the location. Returns null
     * if the cache is empty.
     */
    internal suspend fun findClosestStoreInCache(location: Location): Pair<TaltelinStore, Double>? {
        var closestStore: TaltelinStore? = null
        // Starting at Double.MAX_VALUE makes any finite distance replace it, so a non-empty cache
        // always gives a store.
        var closestDistance = Double.MAX_VALUE

        getNearbyStoreCache().forEach { store ->
            val distance = location.distanceTo(store)
            // Strict comparison keeps the earlier store on a tie.
            if (distance < closestDistance) {
                closestStore = store
                closestDistance = distance
            }
        }

        return closestStore?.let { Pair(it, closestDistance) }
    }

    /**
     * Uses the store locator web service to load nearby stores into the cache.
     */
    internal suspend fun loadNearbyStoresToCache(location: Location) {
        val cacheStores = loadNearbyStores(location)
        updateCache(location, cacheStores)
        if (lastLoadFailed) {
            // Leave the cache stale so the next call retries the lookup
            cacheTime = 0
        }
    }

    /**
     * Loads nearby stores using a webservice call to the store locator web service.
     */
    internal suspend fun loadNearbyStores(location: Location): List<TaltelinStore> = withContext(Dispatchers.IO) {
        lastLoadFailed = false
        val stores = try {
            storeLocator.findStoresNearLocation(
                taltelinContext,
                taltelinContext.banner.bannerKey,
                location.latitude.toString(),
                location.longitude.toString(),
                null,
                taltelinContext.banner.bannerKey,
                SEARCH_MAX_RESULTS.toString(),
                null,
                null,
                null,
                SEARCH_RADIUS_MILES.toString()
            )
        } catch (e: ApplicationException) {
            // A failed lookup replaces the cache with an empty list but leaves it stale, so the
            // next call retries.
            Log.e(LOG_TAG, "Failed to retrieve nearby stores", e)
            lastLoadFailed = true
            emptyList<TaltelinStore>()
        }

        // Walgreens stores never enter the cache
        if (stores.isNotEmpty()) {
            return@withContext stores.filterNot { it.isWalgreensStore }
        }
        stores
    }

    /** Checks if the distance is within the geofence distance */
    fun isInGeofence(distanceInMeters: Double): Boolean {
        // Same strict bound as findStoreInGeofence: exactly 175 m counts as outside.
        return distanceInMeters < GEOFENCE_RADIUS_METERS
    }

    companion object {
        private const val LOG_TAG = "TaltelinStoreGeofenceService"

        private const val GEOFENCE_RADIUS_METERS = 175.0

        private const val CACHE_LENGTH_MINUTES = 10
        /**
         * This figure is larger than SEARCH_RADIUS_MILES in meters, so a reload can be skipped
         * after moving almost to the edge of the searched area.
         */
        private const val CACHE_MAX_DISTANCE_METERS = 6035.04

        private const val SEARCH_MAX_RESULTS = 50
        /**
         * Together with SEARCH_MAX_RESULTS, this bounds which stores can ever enter the cache.
         */
        private const val SEARCH_RADIUS_MILES = 5
    }
}
