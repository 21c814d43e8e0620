package com.taltelin.mobile.location

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.util.permission.PermissionUtil

/**
 * Requests the device location and sends it as a server analytics event, tagged by the
 * action that started the service.
 */
class LocationAnalyticIntentService : IntentService("LocationAnalyticIntentService"), TaltelinContextProvider {

    /**
     * Reads the context from the application, which must implement TaltelinContextProvider or the
     * cast throws.
     */
    override fun getTaltelinContext(): TaltelinContext {
        val taltelinContextProvider = application as TaltelinContextProvider
        return taltelinContextProvider.taltelinContext
    }

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private var numLocationUpdates = 0

    override fun onCreate() {
        super.onCreate()

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(applicationContext)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                processLocationResult(locationResult)
            }
        }
    }

    private var pageName = ""
    private var componentName = ""
    private var incomingAction = ""
    private var locationOptIn = ""

    @SuppressLint("MissingPermission")
    override fun onHandleIntent(intent: Intent?) {
        // A missing intent or action becomes an empty string, which falls through to the default
        // launch tags.
        val action = if (intent?.action == null) "" else intent.action!!
        incomingAction = action
        // Without location permission nothing is requested and no event is sent.
        if (PermissionUtil.isLocationGranted(applicationContext)) {
            val locationRequest = LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5)

            // Updates are delivered on the main looper, not the IntentService worker thread, so
            // the callback can still fire after onHandleIntent returns.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback,
                Looper.getMainLooper())
        }
    }

    private fun processLocationResult(locationResult: LocationResult?) {
        locationResult?.let{
            // Stops listening once more than five results have arrived without a usable location,
            // so updates cannot run unbounded.
            if (numLocationUpdates > 4) {
                stopLocationUpdates()
                return
            }
            numLocationUpdates++

            if (it.locations.size > 0) {
                processTrackLocation(it.locations[0])
                stopLocationUpdates()
            }
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    private fun processTrackLocation(currentLocation: Location?) {
        currentLocation?.let{
            when (incomingAction) {
                ACTION_LAUNCH -> {
                    pageName = "app:home"
                    componentName = "app launch"
                }
                ACTION_STORE_LOCATOR -> {
                    pageName = "app:storelocator:stores"
                    componentName = "stores"
                }
                ACTION_LOCATION_CREATE_ACCOUNT -> {
                    pageName = "app:account:create:step2"
                    componentName = "create account"
                }
                ACTION_LOCATION_SERVICES_MODAL -> {
                    pageName = "app:home"
                    componentName = "location services modal"
                    // locationOptIn is a field, not a local, and only this branch sets it; a later
                    // intent handled by the same instance keeps "initial" and still sends it.
                    locationOptIn = "initial"
                }
                ACTION_CLICKLIST_STORE_LOCATOR -> {
                    pageName = "app:stores:clicklist-search"
                    componentName = "clicklist storelocator"
                }
                ACTION_ELVETRO_ARRIVE -> {
                    pageName = "app:home"
                    componentName = "elvetro arrive"
                }
                ACTION_LOCATION_SERVICES_MODAL_SETTINGS -> {
                    pageName = "app:home"
                    componentName = "location services modal"
                }
                else -> {
                    pageName = "app:home"
                    componentName = "app launch"
                }
            }

            val analyticsEvent = UsageAnalyticsBannerEvent("log-location", componentName, "log location")
            analyticsEvent.addContextData("eventCategory", "location")
            analyticsEvent.addContextData("myLocation", "current location")
                    analyticsEvent.addContextData("latitude", currentLocation.latitude)
                    analyticsEvent.addContextData("longitude", currentLocation.longitude)
            analyticsEvent.addContextData("pageName", pageName)
            if (locationOptIn.isNotEmpty()) {
                analyticsEvent.addContextData("locationOptIn", locationOptIn)
            }

            analyticsEvent.sendServerAnalytics(taltelinContext)
        }
    }

    companion object {
        private const val ACTION_LAUNCH = "ACTION_LAUNCH"
        private const val ACTION_ELVETRO_ARRIVE = "ACTION_ELVETRO_ARRIVE"
        private const val ACTION_STORE_LOCATOR = "ACTION_STORE_LOCATOR"
        private const val ACTION_LOCATION_SERVICES_MODAL = "ACTION_LOCATION_SERVICES_MODAL"
        private const val ACTION_LOCATION_SERVICES_MODAL_SETTINGS = "ACTION_LOCATION_SERVICES_MODAL_SETTINGS"
        private const val ACTION_LOCATION_CREATE_ACCOUNT = "ACTION_LOCATION_CREATE_ACCOUNT"
        private const val ACTION_CLICKLIST_STORE_LOCATOR = "ACTION_CLICKLIST_STORE_LOCATOR"

        @JvmStatic
        fun fromLaunch(context: Context) {
            startIntentForAction(context, ACTION_LAUNCH)
        }

        @JvmStatic
        fun fromPickupReminder(context: Context) {
            startIntentForAction(context, ACTION_ELVETRO_ARRIVE)
        }

        @JvmStatic
        fun fromStoreLocator(context: Context) {
            startIntentForAction(context, ACTION_STORE_LOCATOR)
        }

        @JvmStatic
        fun fromClicklistStoreLocator(context: Context) {
            startIntentForAction(context, ACTION_CLICKLIST_STORE_LOCATOR)
        }

        @JvmStatic
        fun fromLocationServicesModal(context: Context) {
            startIntentForAction(context, ACTION_LOCATION_SERVICES_MODAL)
        }

        @JvmStatic
        fun fromLocationServicesModalSettings(context: Context) {
            startIntentForAction(context, ACTION_LOCATION_SERVICES_MODAL_SETTINGS)
        }

        @JvmStatic
        fun fromCreateAccount(context: Context) {
            startIntentForAction(context, ACTION_LOCATION_CREATE_ACCOUNT)
        }

        /**
         * Every public entry point funnels here; the action string is the only thing that selects
         * the analytics tags.
         */
        private fun startIntentForAction(context: Context, desiredAction: String) {
            val intent = Intent(context, LocationAnalyticIntentService::class.java)
            intent.action = desiredAction
            context.startService(intent)
        }
    }
}
