package com.taltelin.mobile.instore.service.location

import android.annotation.SuppressLint
import android.os.Looper
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.instore.model.location.LocationRequestRange
import com.taltelin.mobile.instore.model.location.NearbyTaltelinStore
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Location
import com.taltelin.mobile.util.permission.PermissionUtil
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Taltelin Location service used for in-store. Used to obtain, maintain, and update the user's
 * location as it relates to closest and nearby stores.
 */
@Singleton
public class NearbyStoreLocationService @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val geofenceService: TaltelinStoreGeofenceService,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val configurationComponent: ConfigurationComponent
) : LocationCallback() {

    internal var lastNearbyStore: NearbyTaltelinStore? = null
        /**
         * Writes go through storeMutex because processLocationChange runs on IO threads.
         */
        private set(value) = synchronized(storeMutex) {
            field = value
        }

    private var locationUpdated: Long = 0

    private var requestUpdated: Long = 0
    var isRunning = false
        @VisibleForTesting internal set

    internal val job: CompletableJob = SupervisorJob()
    internal val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Main + job)
    /**
     * Synchronized sets because attach, detach and callback dispatch touch them from different
     * coroutines.
     */
    private val attachments: MutableSet<Any> = Collections.synchronizedSet(HashSet())
    private val callbacks: MutableSet<NearbyStoreChangedCallback> =
        Collections.synchronizedSet(HashSet())

    private var requestMutex = Any()
    private var locationRequest: LocationRequest =
        LocationRequest()
            .setFastestInterval(LOCATION_REQUEST_FASTEST_INTERVAL)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setInterval(LocationRequestRange.MEDIUM.interval)
        set(value) {
            synchronized(requestMutex) {
                field = value
                requestUpdated = System.currentTimeMillis()
            }
        }

    private val locationMutex = Any()
    private var lastLocation: Location =
        Location(0.0, 0.0)
        set(value) {
            synchronized(locationMutex) {
                field = value
                locationUpdated = System.currentTimeMillis()
            }
        }

    private val storeMutex = Any()

    /**
     * Delivered on the main looper, as registered in resumeLocationUpdates.
     */
    override fun onLocationResult(locationResult: LocationResult?) {
        // Results without a location are ignored and leave the last location and request
        // untouched.
        if (locationResult == null ||
            locationResult.lastLocation == null
        ) {
            return
        }

        val location = if (
            configurationComponent.isFeatureToggleEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_MOCK_LOCATION
            )
        ) {
            // Fixed location used while the mock-location toggle is enabled
            Location(39.2271, -84.3973)
        } else {
            with(locationResult.lastLocation) {
                Location(
                    latitude,
                    longitude
                )
            }
        }

        // Recorded before processing so the time of the latest fix is kept even when no store
        // change follows.
        lastLocation = location

        processLocationChange(location)
    }

    /**
     * Attach a listener and start location updates if needed.
     */
    public fun attach(attachment: Any?, callback: NearbyStoreChangedCallback): Job {
        return scope.launch {
            // With no attachment given, the callback itself is the attachment, matching detach's
            // default.
            attachments.add(attachment ?: callback)
            callbacks.add(callback)

            // Only the first attachment starts updates; later ones share the same running request.
            if (attachments.size == 1) {
                withContext(Dispatchers.IO) {
                    resumeLocationUpdates()
                }
            }
        }
    }

    /**
     * Detach a listener and stop location updates if needed.
     */
    public fun detach(attachment: Any, callback: NearbyStoreChangedCallback? = attachment as? NearbyStoreChangedCallback): Job {
        return scope.launch {
            attachments.remove(attachment)
            if (callback != null) {
                callbacks.remove(callback)
            }

            // Updates stop only once the last attachment is removed.
            if (attachments.isEmpty()) {
                // Cancelling children stops pending location processing and callback dispatch
                // before updates are paused.
                job.cancelChildren()

                // This coroutine is itself a child of job, so it must not be cancellable here
                withContext(NonCancellable + Dispatchers.IO) {
                    pauseLocationUpdates()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun processLocationChange(newLocation: Location) = scope.launch(Dispatchers.IO) {
        val (closestStore, distance) =
            geofenceService.findClosestStore(newLocation) ?: (null to null)

        val isInGeofence = geofenceService.isInGeofence(distance ?: Double.MAX_VALUE)

        // Callbacks fire only when the closest store changes, a first store appears, or geofence
        // status flips for the same store; a change from a store to no store is covered by the
        // first clause.
        if (
            (lastNearbyStore != null && lastNearbyStore?.store != closestStore) ||
            (lastNearbyStore == null && closestStore != null) ||
            (lastNearbyStore != null && lastNearbyStore?.isInGeofence != isInGeofence)
        ) {
            // Becomes null when no closest store was found, so the next found store counts as a
            // change.
            lastNearbyStore = closestStore?.let {
                NearbyTaltelinStore(it, distance ?: Double.MAX_VALUE, isInGeofence)
            }

            launch {
                callbacks.forEach {
                    // Each callback runs in its own coroutine, so a slow or suspended callback
                    // does not delay the others.
                    launch {
                        it.onNearbyStoreChanged(closestStore, isInGeofence)
                    }
                }
            }
        }

        updateLocationRequest(distance)
    }

    private suspend fun updateLocationRequest(distanceToClosestStore: Double?) {
        // No distance maps to Int.MAX_VALUE so fromDistance picks the range for the farthest
        // stores.
        val distanceInMeters: Int = distanceToClosestStore?.roundToInt() ?: Int.MAX_VALUE
        val range: LocationRequestRange = LocationRequestRange.fromDistance(distanceInMeters)

        // Skip re-registering when the range already matches, since re-registration restarts the
        // provider request.
        if (locationRequest.interval == range.interval &&
            locationRequest.priority == range.accuracy
        ) {
            return
        }

        // These setters mutate the existing request in place, so requestUpdated is not refreshed
        // here.
        locationRequest.setInterval(range.interval)
        locationRequest.setPriority(range.accuracy)

        if (requestUpdated != 0L) {
            // The wait is the time since the last request change minus the 3000 ms fastest
            // interval; delay() returns at once for zero or negative values, e.g. a request
            // changed 1000 ms ago gives -2000 and no wait.
            val waitTime = System.currentTimeMillis() - (requestUpdated + LOCATION_REQUEST_FASTEST_INTERVAL)
            delay(waitTime)
        }

        // Updates are only re-registered if already running, so the new interval and priority take
        // effect without starting updates while detached.
        if (isRunning) {
            pauseLocationUpdates()
            resumeLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    private fun resumeLocationUpdates() {
        // Nothing is requested without location permission, and isRunning stays false so a later
        // attach can retry.
        if (!isRunning && PermissionUtil.isLocationEnabled(taltelinContext.applicationContext)) {
            try {
                // Tasks.await blocks the calling thread, which is why callers switch to
                // Dispatchers.IO.
                Tasks.await(
                    fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        this@NearbyStoreLocationService,
                        Looper.getMainLooper()
                    )
                )
            } catch (e: ExecutionException) {
                Log.w(
                    LOG_TAG,
                    "Failed to resume location updates (possibly already running)"
                )
            }

            // Set even after a failure so pause still tries to remove the callback.
            isRunning = true
        }
    }

    private fun pauseLocationUpdates() {
        if (isRunning) {
            try {
                Tasks.await(
                    fusedLocationProviderClient.removeLocationUpdates(
                        this@NearbyStoreLocationService
                    )
                )
            } catch (e: ExecutionException) {
                Log.w(
                    LOG_TAG,
                    "Failed to pause location updates (possibly already paused)"
                )
            }

            // Cleared even after a failure so a later resume can request again.
            isRunning = false
        }
    }

    /**
     * Callback for when closest store is changed
     */
    public interface NearbyStoreChangedCallback {
        public suspend fun onNearbyStoreChanged(
            store: TaltelinStore?,
            isInGeofence: Boolean
        )
    }

    companion object {
        private const val LOCATION_REQUEST_FASTEST_INTERVAL = 3000L
        private const val LOG_TAG = "StoreLocationService"
    }
}
