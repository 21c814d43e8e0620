package com.elvetro.sdk;

import android.location.Location;
import android.util.Log;

import com.elvetro.sdk.event.Event;
import com.elvetro.sdk.event.EventBus;
import com.elvetro.sdk.event.Path;
import com.elvetro.sdk.event.Status;
import com.elvetro.sdk.event.Type;
import com.elvetro.sdk.internal.ActivityTypes;
import com.elvetro.sdk.model.CSUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This is an object wrapper for the response received from the API
 *{@hide}
 */
public class CSUserStatusUpdate {

    /**
     * Marked transient so Gson does not serialize the log tag into the wrapper.
     */
    private final static transient String TAG = "CSUserStatusUpdate";
    private String lastUpdateTimeStamp;
    private String siteCsin;
    private CSUserStatus userStatus;
    private String trackingIdentifier;
    private float eta;
    private int distance;
    private CSMotionActivity motionActivity;
    private boolean hasAcknowledgedUser;
    private String monitoringSessionTrackingIdentifier;
    private String monitoringSessionUserAcknowledegedTimeStamp;
    private List<CSTripInfo> tripsInfo;
    private CSUserInfo customerInfo;
    private Location location;
    private String acknowledgedToken;
    private String zone;

    EventBus eventBus;

    /**
     * Defaults to UNKNOWN status and transport mode so getters never return null before the
     * setters run.
     */
    public CSUserStatusUpdate(){
        this.userStatus = CSUserStatus.UNKNOWN;
        this.motionActivity = CSMotionActivity.UNKNOWN;
    }

    /**
     * Builds one update per estimate, attaching trips and customer info from the open trip with
     * the same tracking id. Estimates with no matching open trip keep null trips and customer
     * info.
     */
    static List<CSUserStatusUpdate> prepareUserLocationObjectFromEstimates(SiteArrivalInformation responseObject) {

        // Keyed by tracking identifier; if two open trips share an id, the later one wins.
        Map<String, OpenTrip> map = new HashMap<>();
        List<OpenTrip> openTrips = responseObject.getOpenTrips();
        if (openTrips != null) {
            for (OpenTrip next : openTrips) {
                map.put(next.getTrackingIdentifier(), next);
            }
        }

        List<Estimate> estimates = responseObject.getEstimates();
        List<CSUserStatusUpdate> userStatusUpdates = new ArrayList<>();
        boolean backToFastAlarmInterval = false;
        if (estimates != null) {
            for (Estimate next : estimates) {
                CSUserStatusUpdate userStatusUpdate = new CSUserStatusUpdate();
                userStatusUpdate.setTrackingIdentifier(next.getTrackingIdentifier());
                userStatusUpdate.setDistance(next.getDistanceFromSiteInMeters());
                userStatusUpdate.setLastUpdateTimeStamp(next.getLastUpdateTimeStamp());
                userStatusUpdate.setLocation(next.getLocation());
                userStatusUpdate.setMonitoringSessionUserAcknowledegedTimeStamp(next.getMonitoringSessionUserAcknowledgedTimestamp());
                userStatusUpdate.setSiteCsin(next.getSiteId());
                userStatusUpdate.setUserStatus(next.getUserStatus());
                // Once one user is approaching or arrived the flag stays set, so later users are
                // not re-checked.
                if (!backToFastAlarmInterval) {
                    if (userStatusUpdate.getUserStatus() == CSUserStatus.APPROACHING ||
                            userStatusUpdate.getUserStatus() == CSUserStatus.ARRIVED ||
                            userStatusUpdate.getUserStatus() == CSUserStatus.INITIATED_ARRIVED) {
                        backToFastAlarmInterval = true;
                    }
                }
                userStatusUpdate.setEstimatedTimeOfArrivalInSeconds(next.getEstimatedTimeOfArrivalInSeconds());
                userStatusUpdate.setHasMonitoringSessionUserAcknowledgedRequest(next.hasAcknowledgedRequest());
                userStatusUpdate.setMonitoringSessionTrackingIdentifier(next.getMonitoringSessionUserTrackingIdentifier());
                userStatusUpdate.setAcknowledgedToken(next.getAcknowledgedToken());
                // Each update keeps the session's event bus so an acknowledgement can report its
                // result later.
                userStatusUpdate.setEventBus(CSMonitoringSession.getImpl().getEventBus());
                userStatusUpdate.setArrivalZone(next.getZone());

                userStatusUpdate.setTransportMode(next.getTransportMode());

                String tid = next.getTrackingIdentifier();
                if (map.containsKey(tid)) {
                    userStatusUpdate.setTripsInfo(map.get(tid).getTrips());
                    userStatusUpdate.setCustomerInfo(map.get(tid).getCustomerInfo());
                }

                userStatusUpdates.add(userStatusUpdate);
            }

            // Any approaching or arrived user switches the session to the 5 interval, otherwise
            // 15. A null estimates list leaves the interval unchanged.
            if (backToFastAlarmInterval) {
                CSMonitoringSession.getImpl().setAlarmInterval(5);
            } else {
                CSMonitoringSession.getImpl().setAlarmInterval(15);
            }
        }

        return userStatusUpdates;
    }

    /**
     * Mirror of the estimate-based builder but driven by open trips: every open trip yields an
     * update, and estimate fields are filled only when an estimate shares its tracking id. Trips
     * without an estimate keep the UNKNOWN status and zero distance and ETA.
     */
    static List<CSUserStatusUpdate> prepareUserLocationObjectFromTrips(SiteArrivalInformation responseObject) {
        Map<String, Estimate> estimateMap = new HashMap<>();
        if (responseObject.getEstimates() != null) {
            for (Estimate estimate : responseObject.getEstimates()) {
                estimateMap.put(estimate.getTrackingIdentifier(), estimate);
            }
        }

        List<CSUserStatusUpdate> userStatusUpdates = new ArrayList<>();
        boolean goToFastRefresh = false;
        if (responseObject.getOpenTrips() != null) {
            for (OpenTrip openTrip : responseObject.getOpenTrips()) {
                CSUserStatusUpdate userStatusUpdate = new CSUserStatusUpdate();

                userStatusUpdate.setTrackingIdentifier(openTrip.getTrackingIdentifier());
                userStatusUpdate.setTripsInfo(openTrip.getTrips());
                userStatusUpdate.setEventBus(CSMonitoringSession.getImpl().getEventBus());
                userStatusUpdate.setCustomerInfo(openTrip.getCustomerInfo());

                if (estimateMap.containsKey(openTrip.getTrackingIdentifier())) {
                    Estimate nextEstimateForUser = estimateMap.get(openTrip.getTrackingIdentifier());

                    userStatusUpdate.setDistance(nextEstimateForUser.getDistanceFromSiteInMeters());
                    userStatusUpdate.setLastUpdateTimeStamp(nextEstimateForUser.getLastUpdateTimeStamp());
                    userStatusUpdate.setLocation(nextEstimateForUser.getLocation());
                    userStatusUpdate.setMonitoringSessionUserAcknowledegedTimeStamp(nextEstimateForUser.getMonitoringSessionUserAcknowledgedTimestamp());
                    userStatusUpdate.setSiteCsin(nextEstimateForUser.getSiteId());
                    userStatusUpdate.setUserStatus(nextEstimateForUser.getUserStatus());
                    // Only users with a matching estimate can trigger the fast interval, since
                    // status stays UNKNOWN otherwise.
                    if (!goToFastRefresh) {

                        if (userStatusUpdate.getUserStatus() == CSUserStatus.APPROACHING ||
                                userStatusUpdate.getUserStatus() == CSUserStatus.ARRIVED ||
                                userStatusUpdate.getUserStatus() == CSUserStatus.INITIATED_ARRIVED) {
                            goToFastRefresh = true;
                        }

                    }
                    userStatusUpdate.setEstimatedTimeOfArrivalInSeconds(nextEstimateForUser.getEstimatedTimeOfArrivalInSeconds());
                    userStatusUpdate.setHasMonitoringSessionUserAcknowledgedRequest(nextEstimateForUser.hasAcknowledgedRequest());
                    userStatusUpdate.setMonitoringSessionTrackingIdentifier(nextEstimateForUser.getMonitoringSessionUserTrackingIdentifier());
                    userStatusUpdate.setAcknowledgedToken(nextEstimateForUser.getAcknowledgedToken());
                    userStatusUpdate.setArrivalZone(nextEstimateForUser.getZone());
                    userStatusUpdate.setTransportMode(nextEstimateForUser.getTransportMode());
                }

                userStatusUpdates.add(userStatusUpdate);
            }
            // Same rule as the estimate builder: 5 when any matched user is approaching or
            // arrived, else 15; a null trip list leaves the interval unchanged.
            if (goToFastRefresh) {
                CSMonitoringSession.getImpl().setAlarmInterval(5);
            } else {
                CSMonitoringSession.getImpl().setAlarmInterval(15);
            }
        }

        return userStatusUpdates;
    }

    String getAcknowledgedToken() {
        return acknowledgedToken;
    }

    /**
     * Returns zone for the user
     * @return String
     */
    public String getArrivalZone(){
        return zone;
    }

    /**
     * Returns distance from the site
     * @return int
     */
    public int getDistanceFromSiteInMeters() {
        return distance;
    }

    /**
     * Returns ETA
     * @return float
     */
    public float getEstimatedTimeOfArrivalInSeconds() {
        return eta;
    }

    /**
     * Returns the time stamp of the last update
     * @return String
     */
    public String getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    /**
     * Returns location track information for the user
     * @return Location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * Returns the user acknowledged time stamp for monitoring session
     * @return String
     */
    public String getMonitoringSessionUserAcknowledgedTimestamp() {
        return monitoringSessionUserAcknowledegedTimeStamp;
    }

    /**
     * Returns the tracking identifier
     * @return String
     */
    public String getMonitoringSessionUserTrackingIdentifier() {
        return monitoringSessionTrackingIdentifier;
    }

    /**
     * Tracking identifier
     * @return String
     */
    public String getTrackingIdentifier() {
        return trackingIdentifier;
    }

    /**
     * Returns transport mode
     * @return CSMotionActivity
     */
    public CSMotionActivity getTransportMode() {
        return motionActivity;
    }

    /**
     * Returns the generic object containing the CSTripInfo object
     * @return List<CSTripInfo>
     */
    public List<CSTripInfo> getTripsInfo() {
        return tripsInfo;
    }

    /**
     * Returns the user info details
     * @return CSUserInfo
     */
    public CSUserInfo getUserInfo() {
        return customerInfo;
    }

    /**
     * Returns the user status
     * @return CSUserStatus
     */
    public CSUserStatus getUserStatus() {
        return userStatus;
    }

    /**
     * Returns whether the user has been acknowledged
     * @return boolean
     */
    public boolean hasAcknowledgedUser() {
        return hasAcknowledgedUser;
    }

    /**
     * Used to acknowledge user with a feedback response
     */
    public void monitoringSessionUserAcknowledgesUserWithMessage(String message) {

        String trackingId = getTrackingIdentifier();
        // Tracking ids longer than 36 characters are rejected locally with
        // TRACKING_IDENTIFIER_INVALID and no request is made; a null id passes this check.
        if (trackingId != null && trackingId.length() > 36) {
            Log.i(TAG, String.format("Length of tracking id: %d is greater than allowed max length: %d, hence, returning", trackingId.length(), 36));
            eventBus.sendNext(new Event<>(Path.USER, Type.ACK_LOCATION_UPDATE, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
            return;
        }

        List<CustomerArrivalAck> customerArrivalAcks = new ArrayList<>();
        // The acknowledgement carries the token and status from the last estimate, so it refers to
        // the status as it was when this object was built.
        customerArrivalAcks.add(new CustomerArrivalAck(getAcknowledgedToken(), getUserStatus().status, message));
        ADData data = new ADData(CSMonitoringSession.getImpl().getAppPackageName(), getTrackingIdentifier(), null, CSMonitoringSession.getImpl().getSubscription(), null, null, null, null, null, null, null, customerArrivalAcks, null, null);

        LocationApi.getClient().refresh(data, CSMonitoringSession.getImpl().getSiteId(), new Callback<SiteArrivalInformation>() {

            @Override
            public void failure(RetrofitError error) {
                Log.i("Estimate","error in acknowledging user location update ",error);
                Event errorEvent = new Event<>(Path.USER, Type.ACK_LOCATION_UPDATE, Status.FAILURE);
                // If mapping the error to a code throws, the plain failure event built above is
                // still sent.
                try {
                    CSErrorCode errorCode = ActivityTypes.toErrorCode(error);
                    errorEvent = new Event<>(Path.USER, Type.ACK_LOCATION_UPDATE, Status.FAILURE, errorCode);
                }
                catch (Exception ex) {
                    // fall back to the failure event without an error code
                }
                eventBus.sendNext(errorEvent);
            }

            @Override
            public void success(SiteArrivalInformation siteArrivalInformation, Response response) {
                Log.i(TAG, "Successfully acknowledged user location update");
                // The refreshed response is rebuilt trip-first, which also resets the session
                // alarm interval.
                List<CSUserStatusUpdate> userLocation = prepareUserLocationObjectFromTrips(siteArrivalInformation);
                eventBus.sendNext(new Event<>(Path.USER, Type.ACK_LOCATION_UPDATE, Status.SUCCESS, userLocation));
            }
        });

    }

    void setAcknowledgedToken(String acknowledgedToken) {
        this.acknowledgedToken = acknowledgedToken;
    }

    void setArrivalZone(String arrivalZone){
        this.zone = arrivalZone;
    }

    void setCustomerInfo(CSUserInfo customerInfo) {
        this.customerInfo = customerInfo;
    }


    void setDistance(int distance) {
        this.distance = distance;
    }

    void setEstimatedTimeOfArrivalInSeconds(float eta) {
        this.eta = eta;
    }

    void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    void setHasMonitoringSessionUserAcknowledgedRequest(boolean acknowledgedRequest) {
        this.hasAcknowledgedUser = acknowledgedRequest;
    }

    void setLastUpdateTimeStamp(String lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }

    void setLocation(Location location) {
        this.location = location;
    }

    void setMonitoringSessionTrackingIdentifier(String monitoringSessionTrackingIdentifier) {
        this.monitoringSessionTrackingIdentifier = monitoringSessionTrackingIdentifier;
    }

    void setMonitoringSessionUserAcknowledegedTimeStamp(String monitoringSessionUserAcknowledegedTimeStamp) {
        this.monitoringSessionUserAcknowledegedTimeStamp = monitoringSessionUserAcknowledegedTimeStamp;
    }

    void setSiteCsin(String siteCsin) {
        this.siteCsin = siteCsin;
    }

    void setTrackingIdentifier(String trackingIdentifier) {
        this.trackingIdentifier = trackingIdentifier;
    }

    void setTransportMode(CSMotionActivity motionActivity) {
        this.motionActivity = motionActivity;
    }

    void setTripsInfo(List<CSTripInfo> tripsInfo) {
        this.tripsInfo = tripsInfo;
    }

    void setUserStatus(CSUserStatus value) {
        this.userStatus = value;
    }
}
