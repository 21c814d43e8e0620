package com.elvetro.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.elvetro.sdk.util.ActivityTypes;
import com.elvetro.sdk.util.SdkLogger;
import com.elvetro.sdk.model.CSTransport;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An IntentService, so onHandleIntent runs intents one at a time on a worker thread.
 * previousReport is static so it outlives each service instance.
 */
public class LocationService extends IntentService {
    private static final String TAG = "LocationService";
    private SharedPreferences preferences;
    private boolean beaconDetected;
    static ADData previousReport;
    /**
     * Once set, this stays true for the rest of this instance's life. Later location sends in the
     * same instance also skip the dedup and threshold checks.
     */
    private boolean sendOnDemand = false;

    public LocationService() {
        super("LocationService");
        SdkLogger.log(String.format("%s:     Created new Location Service object", TAG));
    }

    final void saveActivity(DetectedActivity detectedActivity) {
        Gson gson = new Gson();
        String activityString = gson.toJson(detectedActivity);
        // The last activity is stored as Gson JSON so sendTransportMode and sendLocation2 can read
        // it back across service instances.
        preferences.edit().putString("MOTION_ACTIVITY", activityString).apply();

    }

    private void sendTransportMode(DetectedActivity detectedActivity) {
        if (detectedActivity == null) {
            SdkLogger.log(String.format("%s: detected activity is null..returning", TAG));
            return;
        }
        String transportName = ActivityTypes.getName(detectedActivity.getType());
        DetectedActivity lastActivity = getLastActivity();
        // A repeated activity type is not sent again, whatever its confidence.
        String lastTransportName = lastActivity == null ? null : ActivityTypes.getName(getLastActivity().getType());
        if (lastTransportName != null && transportName.equals(lastTransportName)) {
            SdkLogger.log(String.format("%s: detected activity %s similar to the previous activity %s..returning", TAG, transportName, lastTransportName));
            return;
        }
        SdkLogger.log(String.format("%s: Sending transport mode %s", TAG, transportName));

        List<CSTransport> transports = new ArrayList<>();
        transports.add(new CSTransport(ActivityTypes.getName(detectedActivity.getType()), detectedActivity.getConfidence()));
        ADData adData = LocationReportManager.getInstance().getLatestReport();

        // With no fresh location, a bare report is built that carries only the app, tid and
        // subscription, plus the transport.
        if (adData == null || adData.isEqual(previousReport)) {
            SdkLogger.log(String.format("%s: Sending transport mode %s without location", TAG, transportName));
            adData = new ADData(CSUserSession.getImpl().getAppPackageName(), CSUserSession.getInstance().getTrackingIdentifier(),
                    null, CSUserSession.getImpl().getSubscription(),
                    null,
                    null, null, null, null, null, null, null, null, null);
            adData.transport = transports;
        }
        else {
            SdkLogger.log(String.format("%s: Sending transport mode %s with location: %s", TAG, transportName,
                    adData.locations == null || adData.locations.size() == 0 ? null : new Gson().toJson(adData.locations.get(0))));
            adData.transport = transports;
        }
        // The activity is saved only on API 26+. Below that, getLastActivity stays null, so
        // duplicates are never filtered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            saveActivity(detectedActivity);

        LocationApi.getClient().notify(NotifyPriority.LOW.value, adData, new TransportCallback(LocationService.this, detectedActivity));
    }

    /**
     * Returns null when nothing has been saved yet.
     */
    private DetectedActivity getLastActivity() {
        String detectedActivityString = preferences.getString("MOTION_ACTIVITY", null);
        if (detectedActivityString != null) {
            Gson gson = new Gson();
            return gson.fromJson(detectedActivityString, DetectedActivity.class);
        }
        return null;
    }

    /**
     * OFF stops updates. CONTINUOUS uses high accuracy, and any other mode uses balanced power.
     * The strategy delay serves as both interval arguments.
     */
    final void adjustPowerLevel() {
        SdkLogger.log(String.format("%s:         Adjusting power level", TAG));

        TrackingInfo tInfo = CSUserSession.getImpl().getTrackingInfo();
        if (tInfo != null && tInfo.updateStrategy != null) {
            LocationMode locationMode = tInfo.updateStrategy.getLocationMode();
            if (locationMode == LocationMode.OFF) {
                LocationReportManager.getInstance().stopUpdates();
            } else {
                int priority = locationMode == LocationMode.CONTINUOUS ? LocationRequest.PRIORITY_HIGH_ACCURACY
                        : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
                int updateInterval = tInfo.updateStrategy.getDelayInMilliSeconds();
                LocationReportManager.getInstance().startUpdates(priority, updateInterval, updateInterval);
                float smallestDisplacement = tInfo.updateStrategy.getDistance();
                LocationReportManager.getInstance().setMinDistance(smallestDisplacement);
            }
        }
    }

    private void sendLocation2() {
        SdkLogger.log(String.format("%s: sendLocation()", TAG));

        ADData adData = LocationReportManager.getInstance().getLatestReport();

        // Missing or empty locations abort the send, on-demand sends included.
        if (adData == null || adData.locations == null || adData.locations.size() == 0) {
            SdkLogger.log(String.format("%s: Null or empty LocationReport..returning", TAG));
            return;
        }

        if (!sendOnDemand) {
            // don't send locations when equal to the previous report or when neither time nor distance strategy is met
            if (adData.isEqual(previousReport)) {
                SdkLogger.log(String.format("%s: location report is equal to previous location report..returning", TAG));
                return;
            }

            SdkLogger.log(String.format("%s: location report is not equal to previous location report", TAG));

            int timeDifference = adData.timeDifferenceBetweenLocation(previousReport);
            // These reads assume tracking info and its updateStrategy are present. If not, the
            // resulting exception is caught in onHandleIntent.
            int updateStrategyDelay = CSUserSession.getImpl().getTrackingInfo().updateStrategy.getDelayInMilliSeconds();
            SdkLogger.log(String.format("%s: TimeDifference is: %d  and updateStrategyDelay is : %d.", TAG, timeDifference, updateStrategyDelay));

            float distance = adData.distanceBetween(previousReport);
            float updateStrategyDistance = CSUserSession.getImpl().getTrackingInfo().updateStrategy.getDistance();
            SdkLogger.log(String.format("%s: Distance between two locations is: %.2f m  and updateStrategyDistance is : %.2f m.", TAG, distance, updateStrategyDistance));

            // Either threshold is enough. For example, with 100 m and 60000 ms, moving 30 m after
            // 70 s still sends.
            boolean equalOrMorethanSpecifiedDistance = distance >= updateStrategyDistance;
            boolean equalOrMorethanTimeGap = timeDifference >= updateStrategyDelay;
            if (!equalOrMorethanSpecifiedDistance && !equalOrMorethanTimeGap) {
                SdkLogger.log(String.format("%s: Neither time or distance strategy is respected..hence not sending location", TAG));
                return;
            }
        } else {
            SdkLogger.log(String.format("%s: Send location as fcm is asking for it.", TAG));
        }


        SdkLogger.log(String.format("%s: Preparing to send location to the server", TAG));

        DetectedActivity transitionActivity = getLastActivity();
        if (transitionActivity != null) {
            List<CSTransport> transports = new ArrayList<>();
            transports.add(new CSTransport(ActivityTypes.getName(transitionActivity.getType()), transitionActivity.getConfidence()));
            adData.transport = transports;
        }
        // previousReport is updated before the request goes out, so a failed send still counts as
        // the last sent report for dedup.
        previousReport = new ADData(adData.appId, adData.tid,
                null, adData.subscription,
                adData.destinations,
                null, null, null, null, null, adData.locations,
                null, adData.beacons == null ? null : adData.beacons.ids, null);

        try {
            LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new LocationReportCallback(this));
        } catch (Exception e2) {
            SdkLogger.log(String.format("%s: Exception occurred due to %s", TAG, e2.toString()));
        }
    }

    public void fetchStores() {
        try {
            String tid = CSUserSession.getImpl().getTrackingIdentifier();
            if(tid == null || tid.isEmpty()) {
                SdkLogger.log(String.format("%s: Cannot fetch stores as tracking is null..returning", TAG));
                return;
            }
            SdkLogger.log(String.format("%s: Fetching pickup stores as lastDelta > MIN_TIME_INTERVAL_FOR_STORE_FETCH", TAG));
            List<LocationReport.Location> locations = LocationReportManager.getInstance().getRecentLocations();
            // An empty destinations list is passed, not null. A missing or empty recent-location
            // list is sent as null.
            ADData pickupStoreADData = new ADData(CSUserSession.getImpl().getAppPackageName(),
                    tid,
                    null, CSUserSession.getImpl().getSubscription(),
                    new ArrayList<>(), null, null,
                    null, null, null, locations == null || locations.size() == 0 ? null : locations, null, null, null);
            NotifyPriority priority = CSUserSession.getImpl().hasOpenTrips() ? NotifyPriority.HIGH : NotifyPriority.LOW;
            LocationApi.getClient().notify(priority.value, pickupStoreADData, new StoresCallback(LocationService.this));
        } catch (Exception e2) {
            SdkLogger.log(String.format("%s: StringError occurred during fetching of stores due to %s", TAG, e2.toString()));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        SdkLogger.log(String.format("%s: onHandleIntent", TAG));

        // The per-branch error and log text is built in this variable.
        String text = "";
        try {
            // This is reset for every intent, and only the BLE branch sets it.
            beaconDetected = false;
            if (LocationResult.hasResult(intent)) {
                LocationResult result = LocationResult.extractResult(intent);
                Location location = result.getLastLocation();
                LocationReportManager.getInstance().updateLocation(location);
                String kml = " \n__KML__ <Placemark><Point><coordinates>%.2f, %.2f</coordinates></Point></Placemark> ";

                SdkLogger.log(String.format(Locale.getDefault(), "%s:    Key location changed to: %.8f, %.8f" + kml, TAG, location.getLatitude(), location.getLongitude(), location.getLongitude(), location.getLatitude()));

                sendLocation2();
            } else if (intent.hasExtra("com.elvetro.EXTRA_GEO_FENCE")) {
                GeofencingEvent geoFenceEvent = GeofencingEvent.fromIntent(intent);
                if (!geoFenceEvent.hasError()) {
                    Location location = geoFenceEvent.getTriggeringLocation();
                    LocationReportManager.getInstance().updateLocation(location);

                    int transition = geoFenceEvent.getGeofenceTransition();

                    String transitionStatus = "Unknown";
                    String geoFenceLogEvent = null;
                    boolean sendUpdatedLocations = false;
                    ArrayList<String> triggeringFenceList = new ArrayList<>();
                    List<Geofence> triggeringGeofences = geoFenceEvent.getTriggeringGeofences();
                    // Any other transition value still logs, with status "Unknown" and an empty
                    // fence list.
                    if (transition == Geofence.GEOFENCE_TRANSITION_ENTER
                            || transition == Geofence.GEOFENCE_TRANSITION_DWELL
                            || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                        for (Geofence geofence : triggeringGeofences) {
                            triggeringFenceList.add(geofence.getRequestId());
                        }

                        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                            transitionStatus = "Entered";
                            geoFenceLogEvent = LogEventType.VLTypeGeoFenceEnter.type;
                            // On enter, locations are sent unless the only fence entered is the
                            // user's own fence, whose id is the tracking identifier.
                            if (triggeringFenceList.size() != 1
                                    || !triggeringFenceList.contains(CSUserSession.getImpl().getTrackingIdentifier()))
                                sendUpdatedLocations = true;
                        } else if (transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                            transitionStatus = "Dwell";
                        } else {
                            transitionStatus = "Exited";
                            // On exit, locations are sent only if the user's own fence is among
                            // the fences exited.
                            if (triggeringFenceList.contains(CSUserSession.getImpl().getTrackingIdentifier())) {
                                sendUpdatedLocations = true;
                                SdkLogger.log(String.format(Locale.getDefault(),
                                        "User fence exited..sending location."));
                            }
                        }

                        SdkLogger.log("\n__VISUAL:" + VisualFormatter.format(location, geoFenceLogEvent, 0.0f, null));
                    }

                    SdkLogger.log(String.format(Locale.getDefault(),
                            "%s:    Geofence tripped and the new location is: %.2f,%.2f. Fences %s went to state %s",
                            TAG, location.getLatitude(), location.getLongitude(),
                            triggeringFenceList.toString(),
                            transitionStatus));

                    if (sendUpdatedLocations) {
                        SdkLogger.log(String.format("%s: Sending locations after tripping geofence", TAG));
                        sendLocation2();
                    }
                } else {
                    text = String.format("%s: Error occurred during Geofencing event. Error code is: %s", TAG,
                            geoFenceEvent == null ? "unknown" : String.format("%d", geoFenceEvent.getErrorCode()));
                    SdkLogger.log(text);
                }
            } else if (ActivityRecognitionResult.hasResult(intent)) {
                ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
                final DetectedActivity mostProbableActivity = result.getMostProbableActivity();
                sendTransportMode(mostProbableActivity);
                text = String.format("%s: ActivityRecognitionResult. Activity %d", TAG, result.getMostProbableActivity().getType());
                SdkLogger.log(text);

            } else if (intent.hasExtra("com.elvetro.EXTRA_BLE")) {
                beaconDetected = true;
                SdkLogger.log(String.format("%s:     Beacon detected!!!", TAG));
                sendLocation2();

            } else if (intent.hasExtra("com.elvetro.EXTRA_TRACKING_LOCS")) {
                SdkLogger.log(String.format("%s:     Extra Fetch Tracking Locs...fetching pickup stores now", TAG));
                fetchStores();
            } else if (intent.hasExtra("com.elvetro.SEND_LATEST_LOCATION_REPORT")) {
                SdkLogger.log(String.format("%s:   Sending latest location report", TAG));
                sendOnDemand = true;
                sendLocation2();
            }
        } catch (Exception e2) {
            SdkLogger.log(String.format("%s:     Error in updating location due to: %s", TAG, e2.toString()));
        } finally {
            // The wake lock taken by LocationReceiver is released here on every path, errors
            // included.
            if (intent != null)
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            else
                SdkLogger.log(String.format("%s:     Intent is null...", TAG));
        }

    }
}
