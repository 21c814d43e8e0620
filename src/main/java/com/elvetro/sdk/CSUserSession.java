package com.elvetro.sdk;

import android.app.Notification;
import android.content.Context;
import android.location.Location;

import com.elvetro.sdk.config.CSEnvironment;
import com.elvetro.sdk.credentialprovider.ElvetroBasicCredentialProvider;
import com.elvetro.sdk.model.CSUserInfo;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * A session that interfaces to the User side of the Elvetro SDK.
 */
public abstract class CSUserSession extends CSSession {

    // The global mobile session object.
    protected static CSUserSessionImpl mobileSessionInstance = null;

    // Package local Impl getter
    static CSUserSessionImpl getImpl() {
        // Gives package code the concrete type without a cast; null before init.
        return mobileSessionInstance;
    }

    /**
     * Initialize the CSUserSession.
     *
     * @param appContext application context.
     * @param credentialProvider the credential provider to authorize the server.
     */
    public static void init(Context appContext, ElvetroBasicCredentialProvider credentialProvider) {
        // Each call builds a new implementation and replaces the global one; earlier references
        // still point to the old session.
        mobileSessionInstance = new CSUserSessionImpl(appContext, credentialProvider);
    }

    /**
     * Get the global instance of this mobile session.
     *
     * @return the global mobile session, or null if not yet initialized.
     */
    public static CSUserSession getInstance() {
        // Stays null until init has run, so callers must initialise the SDK first.
        return mobileSessionInstance;
    }

    /**
     * Creates empty Elvetro SDK mobile session object.
     */
    protected CSUserSession(Context appContext, ElvetroBasicCredentialProvider credentialProvider) {
        // Runs the shared setup of config, location client, event bus and story buffer.
        super(appContext, credentialProvider);
    }

    /**
     * Sets the user information for the session.
     *
     * @param user the user information.
     */
    @Override
    public abstract void setUserInfo(CSUserInfo user);

    /**
     * Registers the tracking identifier for this session.
     *
     * @param trackingId  the unique device identifier.
     */
    public abstract void registerTrackingIdentifier(String trackingId);

    /**
     * Unregisters the tracking identifier for this session.
     */
    public abstract void unregisterTrackingIdentifier();

    /**
     * Sets the notification to show when running in the foreground.
     */
    public abstract void setNotificationForForegroundService(Notification notification);

    /**
     * Notifies the registered site(s) that the user has arrived on-site.
     *
     * @param site The site that the user has arrived at.
     */
    public abstract void notifyMonitoringSessionUserOfArrivalAtSite(CSSite site);

    /**
     * Register a state change (SDK On/Off) listener
     */
    public abstract void addStateChangeListener(StateChangeListener stateChangeListener);

    /**
     * Un-register a state change (SDK On/Off) listener
     */
    public abstract void removeStateChangeListener(StateChangeListener stateChangeListener);

    /**
     * Removes all added StateChangeListeners
     */
    public abstract void removeAllStateChangeListeners();

    /**
     * Initiates a trip to a site with a site identifier.
     * If you have multiple Sites, you can use this function to specify the destination you’re traveling to.
     *
     * @param siteId          The Id of the site to which the trip was commenced.
     * @param trackToken      The Id of the sender who has issued the token.
     */
    public abstract void startTripToSiteWithIdentifier(String siteId, String trackToken);

    /**
     * Initiates a trip to a site with a site identifier and an estimated arrival window.
     *
     * @param siteId          The Id of the site to which the trip was commenced.
     * @param trackToken      The Id of the sender who has issued the token.
     * @param etaFromDate     Start of the estimated arrival window.
     * @param etaToDate       End of the estimated arrival window.
     */
    public abstract void startTripToSiteWithIdentifierAndETA(String siteId, String trackToken, DateTime etaFromDate, DateTime etaToDate);

    /**
     * Initiates a mock trip to a site starting at the given location.
     *
     * @param siteId          The Id of the site to which the trip was commenced.
     * @param locationLatLng The latitude and longitude coordinates to start the trip at.
     */
    public abstract void startMockTripToSiteWithIdentifier(String siteId, LatLng locationLatLng);

    /**
     * Complete a previously set up trip to a site bearing the given identifier for the given Id.
     * This function can be used to complete a “real” trip that is active (a trip that was commenced with
     * startTripToSiteWithIdentifier), or you can use it to complete a trip that was started with startMockTripToSiteWithIdentifier.
     *
     * @param siteId     The Id of the site of the trip to complete
     * @param trackToken  The Id of the user who issued a trip request previously.
     */
    public abstract void completeTripToSiteWithIdentifier(String siteId, String trackToken);

    /**
     * Completes all active trips.
     */
    public abstract void completeAllTrips();

    /**
     * Cancel a previously set up trip to a site bearing the given identifier for the given Id.
     * This function can be used to cancel a “real” trip that is active (a trip that was commenced with
     * startTripToSiteWithIdentifier), or you can use it to cancel a trip that was started with startMockTripToSiteWithIdentifier.
     *
     * @param siteId     The Id of the site of the trip to cancel.
     * @param trackToken  The Id of the user who issued a trip request previously.
     */
    public abstract void cancelTripToSiteWithIdentifier(String siteId, String trackToken);

    /**
     * Cancels all active trips.
     */
    public abstract void cancelAllTrips();

    /**
     * Cancels the mock trip.
     */
    public abstract void cancelMockTrip();

    /**
     * Get ETA time to a site.
     *
     * @param siteId             The Id of the site whose ETA is queried.
     * @param startLocation      The location from which the ETA to the site is queried.
     * @param transportationMode The mode of transportation used when calculating the ETA.
     */
    public abstract void getEtaToSiteWithIdentifier(String siteId, Location startLocation, CSTransportationMode transportationMode);

    /**
     * Returns true if there are active trips
     */
    public abstract boolean isTracking();

    /**
     * Return the environment Elvetro SDK is running in.
     */
    public abstract CSEnvironment getEnvironment();

    /**
     * Returns an array of sites for which the user is being tracked.
     *
     * @return an array of sites for which the user is being tracked.
     */
    public abstract Set<CSSite> getTrackedSites();

    /**
     * Returns the set of trackedSiteIds which are interested in learning when the user has arrived.
     * @return set of siteIds
     */
    public abstract Set<String> getSitesToNotifyMonitoringSessionUserOfArrival();

    /**
     * Returns the Elvetro tracking identifier as assigned to this device.
     *
     * @return the Elvetro tracking identifier
     */
    public abstract String getTrackingIdentifier();

    /**
     * Returns the device current location.
     *
     * @return the device current location
     */
    public abstract Location getCurrentLocation();

    /**
     * Get the session state.
     *
     * @return the state of the session.
     */
    public abstract CSSessionState getState();

    /**
     * Register a session event listener.
     *
     * @param listener the listener to add.
     */
    public abstract void addEventListener(CSSessionStateEventListener listener);

    /**
     * Unregister a session event listener.
     *
     * @param listener the listener to remove.
     */
    public abstract void removeEventListener(CSSessionStateEventListener listener);

    /**
     * Removes all registered event listeners.
     */
    public abstract void removeAllEventListeners();

    /**
     * Passes a received push message to the Elvetro SDK.
     *
     * @param remoteMessage the received message.
     * @return whether the message was handled by the SDK.
     */
    public abstract boolean handlePushNotification(RemoteMessage remoteMessage);
}
