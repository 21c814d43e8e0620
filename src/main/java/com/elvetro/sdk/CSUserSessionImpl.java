package com.elvetro.sdk;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.elvetro.sdk.util.ActivityTypes;
import com.elvetro.sdk.util.DeviceRegistry;
import com.elvetro.sdk.util.EqualityUtils;
import com.elvetro.sdk.util.SdkLogger;
import com.elvetro.sdk.util.TimeUtils;
import com.elvetro.sdk.config.CSEnvironment;
import com.elvetro.sdk.config.SdkConfig;
import com.elvetro.sdk.credentialprovider.ElvetroBasicCredentialProvider;
import com.elvetro.sdk.event.Event;
import com.elvetro.sdk.event.Path;
import com.elvetro.sdk.event.Status;
import com.elvetro.sdk.event.Type;
import com.elvetro.sdk.model.CSUserInfo;
import com.elvetro.sdk.model.ETA;
import com.elvetro.sdk.model.PickupWindow;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CSUserSessionImpl extends CSUserSession {

	private final static String TAG = "CSUserSession";
    public final static String PREFERENCE_NAME = "prefs";

    private static final String KEY_APP_VERSION = "app_version";
	private static final String KEY_REGISTRATION_ID = "registration_id";
	private static final String KEY_HAS_OPEN_TRIPS = "has_open_trips";
    private static final int HTTP_UNAUTHORIZED_CODE = 401;

    public static final String EXTRA_GEO_FENCE = "com.elvetro.EXTRA_GEO_FENCE";
    public static final String EXTRA_BLE = "com.elvetro.EXTRA_BLE";
    public static final String EXTRA_FETCH_TRACKING_LOCS = "com.elvetro.EXTRA_TRACKING_LOCS";
    public static final String SEND_LATEST_LOCATION_REPORT = "com.elvetro.SEND_LATEST_LOCATION_REPORT";

	private static final boolean logCatLoggingEnabled = false;

	private final String KEY_COOKIES = "elvetro-cookies";
	private final SharedPreferences mPreferences;
	private List<CSSessionStateEventListener> mCSSessionStateEventListeners;
	private List<StateChangeListener> mStateChangeListeners;

    private CSSessionState mState = CSSessionState.Unknown;
	private Context mContext;
	private String mDeviceId;
	private String mSmsPhoneNo;
	private TrackingInfo mTrackingInfo = null;
	private String mTrackingIdentifier;
	private boolean mIsValidated;
	private Subscription mSubscription = null;
	private Location mLocation;
	private CSUserInfo mUserInfo = null;
	private Set<CSSite> mTrackedSites = null;
	private Set<CSSite> mArrivedSites = null;
	private Set<CSSite> mApproachingSites = null;
	private Set<CSSite> mSitesToNotifyMonitoringSessionUser = null;
	private String mLastApproachingSiteId = null;
	private String mLastArrivedSiteId = null;
	private boolean mHasOpenTrips = false;
	private String mAppPackageName;
    private int mAuthVersion = 1;
    private int mAppVersion;
	private Notification mNotificationForForegroundService;
	private boolean registerationRequestInFlight;

    CSUserSessionImpl(Context aContext, ElvetroBasicCredentialProvider credentialProvider) {
        super(aContext, credentialProvider);

		mContext = aContext.getApplicationContext();
		// ANDROID_ID serves as the device id in every subscription and trace.
		mDeviceId = Settings.Secure.getString(aContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		mPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// The registry is set up with preferences before the saved registration id is restored,
		// and it is initialized with the context again at the end.
		DeviceRegistry.initialize(mPreferences);
		// restore the persisted registration id
		DeviceRegistry.setRegistrationId(mPreferences.getString(KEY_REGISTRATION_ID, null));
		mAppVersion = mPreferences.getInt(KEY_APP_VERSION, 0);


		mStateChangeListeners = new ArrayList<>();
		mCSSessionStateEventListeners = new ArrayList<>();
		mHasOpenTrips = mPreferences.getBoolean(KEY_HAS_OPEN_TRIPS, false);
		Log.i(TAG, String.format("Android Elvetro SDK %s", CSSession.getSDKVersion()));
        mAppPackageName = mContext.getPackageName();

		DeviceRegistry.initialize(mContext);
    }

    public static Context getContext() {
        CSUserSessionImpl mobileSession = CSUserSession.mobileSessionInstance;
        return mobileSession == null ? null : mobileSession.mContext;
    }

	/**
	 * Builds a new subscription each call, flagged "false", for unregistering. It is never cached
	 * in mSubscription.
	 */
	private Subscription getUnsubscribeSubscription() {
		String regId = DeviceRegistry.getRegistrationId();
		if (TextUtils.isEmpty(regId)) {
			regId = "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
		}
		// Falls back to the number saved in preferences when the in-memory number is unset, for
		// example after a process restart.
		String smsPhoneNo = mSmsPhoneNo;
		if (TextUtils.isEmpty(smsPhoneNo)) {
			smsPhoneNo = mPreferences.getString("sms_phone_no", null);
		}
		return new Subscription(mAppPackageName, getDeviceId(), regId, smsPhoneNo, "false");
	}

	private boolean isLocationEnabled() {
		// From API 19 on, location mode decides this, and a missing setting counts as off. Earlier
		// versions check that the allowed-providers list is not empty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			boolean locationEnabled;
			// getContext() reads the static session instance and returns null when it is unset,
			// which would throw here.
			final ContentResolver contentResolver = getContext().getContentResolver();
			try {
				int 	locationMode = 	Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE);
				locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
			} catch (Settings.SettingNotFoundException e) {
				locationEnabled = false;
			}
			return locationEnabled;
		}
		else {
			String provider = Settings.Secure.getString(getContext().getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			return TextUtils.isEmpty(provider) == false;
		}
	}

	/**
	 * Clears the identifier and user info and persists that, then clears the phone number. The
	 * cached subscription and tracked sites are left unchanged.
	 */
	final void performCleanup() {
		mTrackingIdentifier = null;
		mUserInfo = null;
		persistPreferences();
		mSmsPhoneNo = null;
		persistPhoneNumber();
		if (ActivityTypes.isFeatureEnabled())
			LocationReportManager.getInstance().stopWatching();
	}

	private void persistAreThereOpenTrips() {
		mPreferences.edit().putBoolean(KEY_HAS_OPEN_TRIPS, mHasOpenTrips).apply();
	}

	private void persistPhoneNumber() {
		mPreferences.edit().putString("sms_phone_no", mSmsPhoneNo).apply();
	}

	private void persistPreferences() {
		mPreferences.edit()
				.putInt(KEY_APP_VERSION, mAppVersion)
				.putString(mContext.getString(R.string.KEY_TRACKING_ID), mTrackingIdentifier)
				.putBoolean(KEY_HAS_OPEN_TRIPS, mHasOpenTrips)
				.apply();
	}

	/**
	 * Rebuilds every cached site set from a server response and emits events for changes between
	 * approaching and arrived. The last-site ids carry state over from earlier calls.
	 */
	private void setTrackedSites(TrackingInfo trackingInfo) {
		Set<CSSite> renderSites = null;
		Set<CSSite> approachingSites = new HashSet<>();
		Set<CSSite> arrivedSites = new HashSet<>();
		Set<CSSite> canNotifyMonitoringUserSites = new HashSet<>();
		Map<String, Estimate> siteIdEstimateMap = new HashMap<>();

		// Map site ids to the estimates sent from the server
		if (trackingInfo != null && trackingInfo.estimates != null) {
			for (Estimate estimate : trackingInfo.estimates) {
				siteIdEstimateMap.put(estimate.getSiteId(), estimate);
			}
		}
		if (trackingInfo != null && trackingInfo.trackingLocs != null) {
			renderSites = new HashSet<>();
			for (TrackingLocation trackLoc : trackingInfo.trackingLocs) {
				// If site is invalid, don't add it to the list
				if (!trackLoc.valid)
					continue;
				CSSite site = new CSSite(trackLoc.csin, trackLoc.trackTokens);
				// The estimate is looked up only when the site has an identifier. Sites with no
				// estimate keep the status that CSSite sets by default.
				Estimate estimate = site.getSiteIdentifier() == null ? null : siteIdEstimateMap.get(site.getSiteIdentifier());
				if (estimate != null) {
					site.userStatus = estimate.getUserStatus();
					site.distanceFromSite = estimate.getDistanceFromSiteInMeters();
                    site.estimatedTimeOfArrival = estimate.getEstimatedTimeOfArrivalInSeconds();
				}
				renderSites.add(site);
				if (trackLoc.canNotifyMonitoringSessionUser)
					canNotifyMonitoringUserSites.add(site);
				if (site.getUserStatus() == CSUserStatus.APPROACHING)
					approachingSites.add(site);
				if (site.getUserStatus() == CSUserStatus.ARRIVED)
					arrivedSites.add(site);
			}
		}

        // Flexible destinations are built without track tokens and without an ETA. They can count
        // as arrived or notifiable, but they are never added to the rendered site set or the
        // approaching set.
        if (trackingInfo != null && trackingInfo.flexibleDestinations != null) {
            for (TrackingLocation trackLoc : trackingInfo.flexibleDestinations) {
                CSSite site = new CSSite(trackLoc.csin);
                Estimate estimate = site.getSiteIdentifier() == null ? null : siteIdEstimateMap.get(site.getSiteIdentifier());
                if (estimate != null) {
                    site.userStatus = estimate.getUserStatus();
                    site.distanceFromSite = estimate.getDistanceFromSiteInMeters();
                }
                if (trackLoc.canNotifyMonitoringSessionUser)
                    canNotifyMonitoringUserSites.add(site);
                if (site.getUserStatus() == CSUserStatus.ARRIVED)
                    arrivedSites.add(site);
            }
        }

		// When trackingInfo or its trackingLocs is null, mTrackedSites becomes null instead of an
		// empty set, and getTrackedSites returns that null.
		mTrackedSites = renderSites;
		mApproachingSites = approachingSites;
		mArrivedSites = arrivedSites;
		mSitesToNotifyMonitoringSessionUser = canNotifyMonitoringUserSites;

		boolean isAnySiteApproaching = false;
		if (approachingSites.size() > 0) {
			for (CSSite site : approachingSites) {
				isAnySiteApproaching = true;
				// An approaching event is sent only when the site id differs from the last one
				// announced. A site that stays approaching across several updates raises the event
				// once.
				if (EqualityUtils.areEqual(mLastApproachingSiteId, site.getSiteIdentifier()))
					continue;
				mLastApproachingSiteId = site.getSiteIdentifier();
				mEventBus.sendNext(new Event(Path.USER, Type.APPROACHING_SITE, Status.TRUE, site));
			}
		}
		boolean isAnySiteArrived = false;
		if (arrivedSites.size() > 0) {
			for (CSSite site : arrivedSites) {
				isAnySiteArrived = true;
				if (EqualityUtils.areEqual(mLastArrivedSiteId, site.getSiteIdentifier()))
					continue;
				mLastArrivedSiteId = site.getSiteIdentifier();
				mEventBus.sendNext(new Event(Path.USER, Type.ARRIVED_AT_SITE, Status.TRUE, site));
			}
		}
		if (canNotifyMonitoringUserSites.size() > 0) {
			for (CSSite site : canNotifyMonitoringUserSites) {
				// A site is skipped when it matches the last arrived site id, which may have been
				// set by the arrived loop just above.
				if (EqualityUtils.areEqual(mLastArrivedSiteId, site.getSiteIdentifier()))
					continue;
				mEventBus.sendNext(new Event(Path.USER, Type.CAN_NOTIFY_MONITORING_USER_AT_SITE, Status.TRUE, site));
			}
		}
		// send null Last approaching/arrived sites when we are not left with any sites in these lists
		if (isAnySiteApproaching == false)
			mLastApproachingSiteId = null;
		if (isAnySiteArrived == false)
			mLastArrivedSiteId = null;
		mEventBus.sendNext(new Event(Path.USER, Type.UPDATED_TRACKED_SITES, Status.SUCCESS, renderSites));
	}

	private void startForegroundService() {
		// Starts only on Android O and later, and only when the client has set a notification for
		// the service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				getNotificationForForegroundServiceIcon() != null) {    //Start only if notification icon is set by client
			Intent startIntent = new Intent(mContext, ForegroundService.class);
			startIntent.setAction("com.elvetro.ForegroundService.action.startForeground");
			mContext.startForegroundService(startIntent);
		}
	}

	private void stateChange(CSSessionState state) {
		Log.d(TAG, "stateChange from: " + mState + " to: " + state);
		mState = state;
		// A listener that throws is logged and skipped, so one bad listener cannot stop the others
		// or break the state update.
		for (StateChangeListener listener : mStateChangeListeners) {
			try {
				listener.onChange(mState);
			} catch (Exception e) {
				Log.e(TAG, "StateChangeListener", e);
			}
		}
	}

	private void stopForegroundService() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				getNotificationForForegroundServiceIcon() != null) {    //Only if notification icon is set by client
			Intent stopIntent = new Intent(mContext, ForegroundService.class);
			stopIntent.setAction("com.elvetro.ForegroundService.action.stopForeground");
			// The stop is delivered by starting the service with a stop action.
			mContext.startForegroundService(stopIntent);
		}
	}

	@Override
	public void addEventListener(CSSessionStateEventListener listener) {

		if (mCSSessionStateEventListeners.contains(listener) == false) {
			mCSSessionStateEventListeners.add(listener);
		}
	}

	@Override
	public void addStateChangeListener(StateChangeListener listener) {

		if ( mStateChangeListeners.contains(listener) == false) {
			mStateChangeListeners.add(listener);
		}
	}

    @Override
    public void cancelAllTrips() {

        // Watching stops before the request is sent, so it stays stopped even if the request
        // fails.
        LocationReportManager.getInstance().stopWatching();
        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        // An empty pending list is sent as null so the request carries no locations field.
        locations = ((locations == null) || (locations.size() == 0))?null:locations;

        ADData adData = new ADData(mAppPackageName, getTrackingIdentifier(), null, getSubscription(), null, null,
                null, null, null, new TrackOrder(null), locations, null, null, null );

        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
            @Override
            public void success(TrackingInfo trackInfo, Response response) {

                onEvent(CSSessionStateEvent.CancelTripSuccess);
                setTrackingInfo(trackInfo);
                LocationReportManager.getInstance().updateTrackingInfo(trackInfo);

                mEventBus.sendNext(new Event(Path.USER, Type.CANCEL_ALL_TRIPS, Status.SUCCESS));
                SdkLogger.log(String.format("%s: Cancel All Trips Successful, Tracking Info: %s", TAG, new Gson().toJson(trackInfo)));
            }

            @Override
            public void failure(RetrofitError error) {
                if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
                    invalidateSession(CSEvent.CANCEL_ALL_TRIP);
                } else {
                    onEvent(CSSessionStateEvent.CancelTripFailure);
                }
                SdkLogger.log(String.format("%s: Failure in cancelAllTrips due to %s", TAG, error));
                handleRestErrors(error,  Path.USER, Type.CANCEL_ALL_TRIPS, Status.FAILURE);
            }
        });
    }

	@Override
	public void cancelMockTrip() {
		CSMockSimulator.getInstance().cancelMockTrip();
	}

	@Override
	public void cancelTripToSiteWithIdentifier(String siteId, String trackToken) {

		if ((siteId == null) || (siteId.isEmpty())) {
			mEventBus.sendNext(new Event(Path.USER, Type.CANCEL_TRIP, Status.FAILURE, CSErrorCode.INVALID_SITE_INSTANCE));
			return;
		}

		List<Destination> trackDestinations = new ArrayList<>();
        trackDestinations.add(new Destination(siteId, null));
        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        locations = ((locations == null) || (locations.size() == 0))?null:locations;

        ADData adData;
        // The destination is placed in a different ADData argument slot than in the start and
        // complete calls, and that slot decides what the server does with it.
        adData = new ADData(mAppPackageName, getTrackingIdentifier(), null, getSubscription(), new ArrayList<>(), null, null, null, new TrackOrder(trackDestinations), null, locations, null, null, null );
		LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
			@Override
			public void success(TrackingInfo trackInfo, Response response) {

				onEvent(CSSessionStateEvent.CancelTripSuccess);
				setTrackingInfo(trackInfo);
				LocationReportManager.getInstance().updateTrackingInfo(trackInfo);

				mEventBus.sendNext(new Event(Path.USER, Type.CANCEL_TRIP, Status.SUCCESS));
				SdkLogger.log(String.format("%s: Cancel Tracking Successful, Tracking Info: %s", TAG,  new Gson().toJson(trackInfo)));
			}

			@Override
			public void failure(RetrofitError error) {
				if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
					invalidateSession(CSEvent.CANCEL_TRIP);
				} else {
					onEvent(CSSessionStateEvent.CancelTripFailure);
				}
				SdkLogger.log(String.format("%s: Failure in cancel Tracking due to %s", TAG, error));
				handleRestErrors(error,  Path.USER, Type.CANCEL_TRIP, Status.FAILURE);
			}
		});
	}

    public void clearElvetroSDKCookies() {
        // Stored as an empty string, which loadElvetroSDKCookies skips because of its length
        // check.
        mPreferences.edit().putString(KEY_COOKIES, "").apply();
    }
	@Override
	public void completeAllTrips() {

        LocationReportManager.getInstance().stopWatching();

        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        locations = ((locations == null) || (locations.size() == 0))?null:locations;

        ADData adData = new ADData(mAppPackageName, getTrackingIdentifier(), null, getSubscription(), null, null, null, new TrackOrder(null), null, null, locations, null, null, null );

        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
            @Override
            public void success(TrackingInfo trackInfo, Response response) {

                onEvent(CSSessionStateEvent.CompleteTripSuccess);
                setTrackingInfo(trackInfo);
                LocationReportManager.getInstance().updateTrackingInfo(trackInfo);

                mEventBus.sendNext(new Event(Path.USER, Type.COMPLETE_ALL_TRIPS, Status.SUCCESS));
                SdkLogger.log(String.format("%s: Stop TrackAll Successful, Tracking Info: %s", TAG, new Gson().toJson(trackInfo)));

            }
            @Override
            public void failure(RetrofitError error) {
                if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
                    invalidateSession(CSEvent.COMPLETE_ALL_TRIPS);
                } else {
                    onEvent(CSSessionStateEvent.CompleteTripFailure);
                }
                SdkLogger.log(String.format("%s: Stop TrackAll Unsuccessful due to %s", TAG, error));
                handleRestErrors(error, Path.USER, Type.COMPLETE_ALL_TRIPS, Status.FAILURE);
            }
        });
	}

	@Override
	public void completeTripToSiteWithIdentifier(String siteId, String trackToken) {

		if ((siteId == null) || (siteId.isEmpty())) {
			mEventBus.sendNext(new Event(Path.USER, Type.COMPLETE_TRIP, Status.FAILURE, CSErrorCode.INVALID_SITE_INSTANCE));
			return;
		}
        List<Destination> completeDestinations = new ArrayList<>();
        completeDestinations.add(new Destination(siteId, trackToken));

        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        locations = ((locations == null) || (locations.size() == 0))?null:locations;

        ADData adData;
        // The track token is sent here, unlike in cancel, where the destination carries a null
        // token.
        adData = new ADData(mAppPackageName, getTrackingIdentifier(), null, getSubscription(), new ArrayList<>(), null, new TrackOrder(completeDestinations), null, null, null, locations, null, null, null );

        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
            @Override
            public void success(TrackingInfo trackInfo, Response response) {
                onEvent(CSSessionStateEvent.CompleteTripSuccess);
                setTrackingInfo(trackInfo);
                LocationReportManager.getInstance().updateTrackingInfo(trackInfo);

                mEventBus.sendNext(new Event(Path.USER, Type.COMPLETE_TRIP, Status.SUCCESS));
                SdkLogger.log(String.format("%s: Stop Tracking Successful for siteId: %s, Tracking Info: %s", TAG, siteId, new Gson().toJson(trackInfo)));
            }
            @Override
            public void failure(RetrofitError error) {
                if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
                    invalidateSession(CSEvent.COMPLETE_TRIP);
                } else {
                    onEvent(CSSessionStateEvent.CompleteTripFailure);
                }
                SdkLogger.log(String.format("%s: Stop Tracking Unsuccessful for siteId : %s due to %s", TAG, siteId, error));
                handleRestErrors(error, Path.USER, Type.COMPLETE_TRIP, Status.FAILURE);
            }
        });
	}

	public String getAppPackageName() {
		return mAppPackageName;
	}

	public Set<String> getArrivedSites() {
        Set<String> arrivedSites = new HashSet<String>();
		if (mArrivedSites == null || mArrivedSites.size() <= 0)
            return arrivedSites;
		for (CSSite site : mArrivedSites) {
            arrivedSites.add(site.getSiteIdentifier());
        }
        return  arrivedSites;
	}

    int getAuthVersion() {
        return mAuthVersion;
    }

	@Override
	public Location getCurrentLocation() {
		return mLocation;
	}

    public CSUserInfo getCustomerInfo() {
        return mUserInfo;
    }

	public String getDeviceId() {
		return mDeviceId;
	}

	@Override
	public CSEnvironment getEnvironment() {
		return SdkConfig.getInstance().getEnvironment();
	}

	@Override
	public void getEtaToSiteWithIdentifier(final String siteId, Location startLocation, CSTransportationMode transportationMode) {
		if ((siteId == null) || (siteId.isEmpty())) {
			mEventBus.sendNext(new Event(Path.USER, Type.ETA_FROM_SITE, Status.FAILURE, CSErrorCode.INVALID_SITE_INSTANCE));
			return;
		}
		if (startLocation == null) {
			mEventBus.sendNext(new Event(Path.USER, Type.ETA_FROM_SITE, Status.FAILURE, CSErrorCode.INVALID_LOCATION));
			return;
		}

		if (transportationMode == null)
			transportationMode = CSTransportationMode.DRIVING;

		LocationReport.Location startLocationObj = new LocationReport.Location(startLocation);

		final Map<String, Object> etaMap = new HashMap<>();
		etaMap.put("from", startLocationObj);
		etaMap.put("site_id", siteId);
		etaMap.put("transportation_mode", transportationMode.toString());

		LocationApi.getClient().eta(etaMap, new Callback<ETA>() {
			@Override
			public void success(ETA eta, Response response) {
				SdkLogger.log(String.format("%s: Successful in getting eta for siteId: %s", TAG, siteId));
				mEventBus.sendNext(new Event(Path.USER, Type.ETA_FROM_SITE, Status.SUCCESS, eta.getEta()));
			}

			@Override
			public void failure(RetrofitError error) {
				SdkLogger.log(String.format("%s: Failure in getting eta for siteId: %s due to: %s", TAG, siteId, error.toString()));
				handleRestErrors(error, Path.USER, Type.ETA_FROM_SITE, Status.FAILURE);
			}
		});
	}

	public Location getLocation(){
		return mLocation;
	}

	Notification getNotificationForForegroundServiceIcon() {
		return mNotificationForForegroundService;
	}

    /**
     * A null key or a missing value both come back as "".
     */
    public String getPersistedValueForKey(String key) {
        if (key == null)
            return "";
        return mPreferences.getString(key, "");
    }

	@Override
	public Set<String> getSitesToNotifyMonitoringSessionUserOfArrival() {
        Set<String> arrivedSites = new HashSet<String>();
		// The early return checks mArrivedSites, but the loop iterates
		// mSitesToNotifyMonitoringSessionUser, so no notify sites are returned when nothing is
		// arrived.
		if (mArrivedSites == null || mArrivedSites.size() <= 0)
			return arrivedSites;
		for (CSSite site : mSitesToNotifyMonitoringSessionUser) {
			arrivedSites.add(site.getSiteIdentifier());
		}
		return  arrivedSites;
	}

	public String getSmsPhoneNo() {
		return mSmsPhoneNo;
	}

	@Override
	public CSSessionState getState() {
		return mState;
	}

	public Subscription getSubscription() {

		// The subscription is built once and cached. It is rebuilt after setUserInfo changes the
		// phone number or registerFCMPushToken sets a new registration id.
		if (mSubscription != null) {
			return mSubscription;
		}

		String regId = DeviceRegistry.getRegistrationId();
		// When no registration id exists, the fixed placeholder is sent so that the subscription
		// field is never empty.
		if (TextUtils.isEmpty(regId)) {
            regId = "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
		}
		String smsPhoneNo = mSmsPhoneNo;
		if (TextUtils.isEmpty(smsPhoneNo)) {
			smsPhoneNo = mPreferences.getString("sms_phone_no", null);
		}
		mSubscription = new Subscription(mAppPackageName, getDeviceId(), regId, smsPhoneNo, "true");
		return mSubscription;
	}

	@Override
	public Set<CSSite> getTrackedSites() {
		return mTrackedSites;
	}

	@Override
	public String getTrackingIdentifier() {
		// The in-memory identifier wins. After that, the persisted one is used. When both are
		// empty, this returns the in-memory value, which may be null or "".
		if (mTrackingIdentifier != null && !mTrackingIdentifier.isEmpty()) {
			return mTrackingIdentifier;
		}
		String identifier = mPreferences.getString(mContext.getString(R.string.KEY_TRACKING_ID), null);
		if (identifier != null && !identifier.isEmpty())
			return identifier;
		else
			return mTrackingIdentifier;
	}

	public TrackingInfo getTrackingInfo(){
		return mTrackingInfo;
	}

	@Override
	public boolean handlePushNotification(RemoteMessage pushNotification) {
		SdkLogger.log(String.format("%s: handling Push Notification", TAG));
		Map<String, String> notifData;
		String cmd = null;
		if (pushNotification == null || pushNotification.getData() == null) {
			SdkLogger.log(String.format("%s: either fcm is null or data in fcm is null", TAG));
			return false;
		} else {
			notifData = pushNotification.getData();
			cmd =  notifData.get("cscmd");
			if (cmd == null) {
				SdkLogger.log(String.format("%s: cscmd is null in fcm", TAG));
				return false;
			}
		}
		// cscmd values are matched as exact strings. Unknown or missing values return false so the
		// caller can treat the message as not handled.
		if (cmd.equals("2")) {
			SdkLogger.log(String.format("%s: fcm received to resumeLocationReports", TAG));
			resumeLocationReports();
			return true;
		} else if (cmd.equals("3")) {
			SdkLogger.log(String.format("%s: fcm received to stopLocationReports", TAG));
			stopLocationReports();
			return true;
		} else if (cmd.equals("5")) {
			SdkLogger.log(String.format("%s: High priority FCM Received to send latest location to server on sdk", TAG));
			sendLatestLocationReport();
			return true;
		} else if (cmd.equals("99")) {
			Log.d(TAG, "FCM Test Successful");
			return true;
		} else if (cmd.equals("100")) {
			SdkLogger.log(String.format("%s: fcm received to sendDeviceConfig", TAG));
			sendDeviceConfig();
			return true;
		} else if (cmd.equals("101")) {
        	// The csrid is echoed back in a story under the API key so the server can link the
        	// reply to the push it sent.
        	final String csrid = pushNotification.getData().get("csrid");
        	// Echo the CSRID back to the server as a story
        	Map<String, Object> echoContext = new HashMap<>();
        	echoContext.put("csrid", csrid);
        	List<ADStory> adStories = new ArrayList<>();
        	adStories.add(new ADStory("fcm-test", echoContext, null, null));
        	ADData adData = new ADData(SdkConfig.getInstance().getApiKey(), "test_fcm", adStories);
			LocationApi.getClient().tell(adData, new Callback<Response>() {
				@Override
				public void failure(RetrofitError error) {
					SdkLogger.log(String.format("%s:Unsuccessful in replaying the fcm message %s to the server due to %s",
							TAG, csrid, error.toString()));
				}

				@Override
				public void success(Response adrity, Response response) {
					SdkLogger.log(String.format("%s:Successfully replayed the the fcm message %s to the server",
							TAG, csrid));
				}
			});
			return true;
		} else {
			SdkLogger.log(String.format("%s: unknown command", TAG));
			return false;
		}
	}

	public void handleRestErrors(RetrofitError error, Path path, Type type, Status status){
        Event event = new Event(path, type, status);
        try {
            // If mapping the error throws, an event without a code is sent from the catch, and
            // then the default event is sent again, so listeners get two failure events.
            CSErrorCode csError = ActivityTypes.toErrorCode(error);
            event = new Event(path, type, status, csError);
        } catch (Exception e) {
            mEventBus.sendNext(new Event(path, type, status));
        }
		mEventBus.sendNext(event);
	}

	public boolean hasOpenTrips() {
		return mPreferences.getBoolean(KEY_HAS_OPEN_TRIPS, false);
	}

	/**
	 * The event is sent with the current identifier before performCleanup erases it.
	 */
	public void invalidateSession(CSEvent event) {

		sendEvent(event, getTrackingIdentifier(), null, null, null);
		onEvent(CSSessionStateEvent.ValidateFailure);
		mIsValidated = false;
		performCleanup();
	}

	@Override
	public boolean isTracking() {
		return LocationReportManager.getInstance().isWatching();
	}

    public void loadElvetroSDKCookies(){
        String cookies = mPreferences.getString(KEY_COOKIES, null);
        if (cookies != null && cookies.length() != 0) {
            try {
                // Cookies are stored as a JSON map of name to value. They are reloaded as
                // version-1 cookies for the API host and installed as the process-wide
                // CookieHandler.
                java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String , String> cookiesDict = new Gson().fromJson(cookies, type);
                String host = Uri.parse(SdkConfig.getInstance().getEnvironment().platformApiEndpoint).getHost();
                URI uri = new URI("http",host, null, null);
                CookieManager cm = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
                CookieStore store = cm.getCookieStore();
                for (Map.Entry<String, String> entry : cookiesDict.entrySet()) {
                    HttpCookie cookie = new HttpCookie(entry.getKey(), entry.getValue());
                    cookie.setVersion(1);
                    cookie.setDomain(host);
                    // The max age is about 100 years in seconds: 100 * 365 * 24 * 60 * 60 =
                    // 3,153,600,000. The long literal keeps the product from overflowing int.
                    cookie.setMaxAge(100l*365*24*60*60);
                    store.add(uri, cookie);
                }
                CookieHandler.setDefault(cm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logServerEvent(String title, String description, String siteId, String trackTokens) {
		String tid = getTrackingIdentifier();
		// Placeholder strings stand in for a missing identifier or missing tokens so that the
		// trace fields are never empty.
		tid = (tid == null || tid.isEmpty()) ? "_no_tid" : tid;
		trackTokens = (trackTokens == null || trackTokens.isEmpty()) ? "_no_orderIDS" : trackTokens;
        List<Trace> traceArray = new ArrayList<>();
        Trace trace = new Trace(title, description, siteId, trackTokens, mDeviceId);
        traceArray.add(trace);
        ADData adData = new ADData(mAppPackageName, tid, null, null, null, null, null, null,
                null, null, null, null, null, traceArray);
        LocationApi.getClient().notify( NotifyPriority.LOW.value, adData, new Callback<TrackingInfo>() {
            @Override
            public void success(TrackingInfo adresp, Response status) {
                Log.d(TAG, "Logs sent successfully");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Failure in sending logs");
            }
        });
    }

	@Override
	public void notifyMonitoringSessionUserOfArrivalAtSite(CSSite site) {
		if (site == null || site.getSiteIdentifier() == null || site.getSiteIdentifier().isEmpty()) {
			Log.i(TAG, "Site Identifier is not set..returning");
			return;
		}
		// The report data comes from the location manager and is changed in place through iAmHere
		// before it is sent.
		ADData adData = LocationReportManager.getInstance().getReportData();
		if (adData == null) {
			mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE,
					CSErrorCode.INVALID_SITE));
			return;
		}
		adData.iAmHere = new LocationReport.IAmHere(site.getSiteIdentifier());
		LocationApi.getClient().notify( NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
			@Override
			public void success(TrackingInfo trackInfo, Response response) {
				setTrackingInfo(trackInfo);
				mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.SUCCESS));
				SdkLogger.log(String.format("%s: Successfully notified associate, TrackingInfo: %s", TAG, new Gson().toJson(trackInfo)));
			}

			@Override
			public void failure(RetrofitError error) {
				mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE));
				// The failure event is sent before any invalidation, and handleRestErrors then
				// sends a second failure event with an error code.
				if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
					invalidateSession(CSEvent.NOTIFY_ASSOCIATE);
				}
				SdkLogger.log(String.format("%s: Unsuccessful in notifying associate due to %s", TAG, error));
				handleRestErrors(error, Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE);
			}
		});
	}

	public void notifyMonitoringSessionUserOfArrivalAtSiteForTrackTokens(CSSite site, Set<String> trackTokens) {
		if (site == null || site.getSiteIdentifier() == null || site.getSiteIdentifier().isEmpty()) {
            Log.i(TAG, "Site Identifier is not set..returning");
            mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE, CSErrorCode.INVALID_SITE));
            return;
        }
		Set<String> arrivedSiteIds = getArrivedSites();
		// The site must be among the arrived sites of the latest tracking response before the
		// associate can be notified.
		if ((arrivedSiteIds == null )|| (!arrivedSiteIds.contains(site.getSiteIdentifier()))) {
            mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE, CSErrorCode.INVALID_SITE));
            return;
        }
        if ((trackTokens == null) || (trackTokens.size() == 0)) {
            mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE, CSErrorCode.NO_TRACK_TOKENS_FOR_SITE));
            return;
        } else {
            if (mTrackedSites == null) {
                mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE, CSErrorCode.INVALID_SITE));
                return;
            }


            ADData adData = LocationReportManager.getInstance().getReportData();
            if (adData == null) {
                mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE, CSErrorCode.INVALID_SITE));
                return;
            }
            if (mTrackedSites == null) {
                mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE));
                return;
            }
            List<LocationReport.IAmHere.FlexiblePickup> orderIDs = new ArrayList<LocationReport.IAmHere.FlexiblePickup>();

            // Each requested token is matched against the trip infos of every tracked site. Tokens
            // with no match are dropped without an error, and the request is sent even if none
            // match.
            for (String orderID : trackTokens) {
                boolean foundTracktoken = false;
                for (CSSite trackedSite : mTrackedSites){
                    List<CSTripInfo> tripInfoArray = trackedSite.getTripInfos();
                    if (tripInfoArray == null)
                        continue;
                    for (CSTripInfo tripInfo : tripInfoArray) {
                        String tokenString = tripInfo.getTrackToken();
                        if (tokenString != null && tokenString.equals(orderID)) {
                            foundTracktoken = true;
                            orderIDs.add(new LocationReport.IAmHere.FlexiblePickup(trackedSite.getSiteIdentifier(), orderID));
                            break;
                        }
                        if (foundTracktoken) {
                            break;
                        }
                    }
                }
            }
            adData.iAmHere = new LocationReport.IAmHere(site.getSiteIdentifier(), orderIDs);

			LocationApi.getClient().notify( NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
				@Override
				public void success(TrackingInfo trackInfo, Response response) {
					setTrackingInfo(trackInfo);
					mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.SUCCESS));
					SdkLogger.log(String.format("%s: Successfully notified associate, TrackingInfo: %s", TAG, new Gson().toJson(trackInfo)));
				}

				@Override
				public void failure(RetrofitError error) {
					mEventBus.sendNext(new Event(Path.USER, Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE));
					if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
						invalidateSession(CSEvent.NOTIFY_ASSOCIATE);
					}
					SdkLogger.log(String.format("%s: Unsuccessful in notifying associate due to %s", TAG, error));
					handleRestErrors(error, Path.USER,  Type.NOTIFY_MONITORING_SESSION_USER, Status.FAILURE);
				}
			});
        }
	}

	void onEvent(CSSessionStateEvent event) {

		for (CSSessionStateEventListener listener : mCSSessionStateEventListeners) {
			try {
				listener.onEvent(event);
			} catch (Exception e) {
				Log.e(TAG, "EventListener", e);
			}
		}

		// Listeners receive the raw event first. The state machine then runs, and a state change
		// is reported only when the state really changes.
		CSSessionState newState = mState.onEvent(event);
		if (newState != mState) {
			stateChange(newState);
		}
	}

    /**
     * A null key is ignored, and a null value is stored as "".
     */
    public void persistDefaultValueForKey(String value, String key) {
        if (key == null)
            return;
        if(value == null)
            value = "";
        mPreferences.edit().putString(key, value).apply();
    }

	@Override
	public void registerFCMPushToken(String fcmPushToken) {
			DeviceRegistry.setRegistrationId(fcmPushToken);
			mSubscription = null;
	}

	@Override
	public void registerTrackingIdentifier(String trackingIdentifier) {
    		// The session is marked valid and ValidateSuccess is sent before the identifier is
    		// checked, so a rejected identifier still leaves mIsValidated true.
    		mIsValidated = true;
    		onEvent(CSSessionStateEvent.ValidateSuccess);
    		Log.i(TAG, String.format("Registering TrackingIdentifier: %s", trackingIdentifier));
    		SdkLogger.log(String.format("%s: Registering Tracking Id: %s", TAG, trackingIdentifier));
    		if (trackingIdentifier == null || trackingIdentifier.isEmpty()) {
    			SdkLogger.log("Cannot Register Tracking Id as tracking id is either null or empty");
    			mEventBus.sendNext(new Event(Path.USER, Type.REGISTER_TRACKING_ID, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
    			return;
    		} else if (trackingIdentifier.length() > TRACKING_ID_MAX_LENGTH) {
    			SdkLogger.log(String.format("%s: %s", TAG, String.format("Cannot Register Tracking Id as length of tracking id: %d which is greater than allowed max length: %d", trackingIdentifier.length(), TRACKING_ID_MAX_LENGTH)));
    			mEventBus.sendNext(new Event(Path.USER, Type.REGISTER_TRACKING_ID, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
    			return;
    		}
    		// The identifier is persisted before location watching starts, so
    		// getTrackingIdentifier() returns it from preferences if the process restarts.
    		mTrackingIdentifier = trackingIdentifier;
    		persistPreferences();
    		SdkLogger.log(String.format("%s: Successfully registered Tracking Id: %s", TAG, trackingIdentifier));
    		onEvent(CSSessionStateEvent.RegisterSuccess);
    		mEventBus.sendNext(new Event(Path.USER, Type.REGISTER_TRACKING_ID, Status.SUCCESS));
    		sendEvent(CSEvent.SET_TID, mTrackingIdentifier, null, null, null);
    		LocationReportManager.getInstance().startWatching();
	}

	@Override
	public void removeAllEventListeners() {
		mCSSessionStateEventListeners.clear();
	}

	@Override
	public void removeAllStateChangeListeners() {
		mStateChangeListeners.clear();
	}

	@Override
	public void removeEventListener(CSSessionStateEventListener listener) {
		mCSSessionStateEventListeners.remove(listener);
	}

	@Override
	public void removeStateChangeListener(StateChangeListener listener) {
		mStateChangeListeners.remove(listener);
	}

	public void resumeLocationReports() {
		SdkLogger.log(String.format("%s, resumeLocationReports", TAG));
		LocationReportManager.getInstance().startWatching();
	}

	void sendDeviceConfig() {
		String tid = getTrackingIdentifier();
		// Only a null identifier stops the send here, so an empty identifier is still sent.
		if (tid == null) {
			SdkLogger.log(String.format("%s: Tracking Id is null..returning", TAG));
			return;
		}
        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        locations = ((locations == null) || (locations.size() == 0))?null:locations;
		Subscription subscription = getSubscription();
		ADData adData = new ADData(mAppPackageName, tid, null, subscription, null, null, null,
                null, null, null, locations, null, null, null );
		LocationApi.getClient().notify(NotifyPriority.HIGH.value,  adData, new Callback<TrackingInfo>() {
			@Override
			public void success(TrackingInfo trackingInfo, Response response) {
				SdkLogger.log(String.format("%s: Successfully sent device config to the server, Tracking Info: %s", TAG, new Gson().toJson(trackingInfo)));
			}

			@Override
			public void failure(RetrofitError error) {
				if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
					invalidateSession(CSEvent.SEND_DEVICE_CONFIG);
				}
				SdkLogger.log(String.format("%s: Failure in sending device config to the server due to %s",TAG, error));
			}
		});
	}

	public void sendLatestLocationReport() {
    	SdkLogger.log(String.format("%s: sendLatestLocationReport", TAG));
		LocationReportManager.getInstance().sendLatestLocation();
	}

	public void setLocation(Location location){
		// GotFirstLocationLock fires only on the change from no location to some location. Setting
		// null and then a location again fires it once more.
		boolean localSetFirstLocation = mLocation == null && location != null;
		mLocation = location;
		if (localSetFirstLocation) {
			onEvent(CSSessionStateEvent.GotFirstLocationLock);
		}
	}

	@Override
	public void setNotificationForForegroundService(Notification notification) {
		if (notification == null) {
			Log.i(TAG, "Setting notification object to null");
		}
		mNotificationForForegroundService = notification;
	}

	public void setTrackingInfo(TrackingInfo trackInfo) {

		SdkLogger.log(String.format("%s: Copying new trackingInfo in the previous trackingInfo", TAG));
        boolean validTrackingInfo = true;
        if (trackInfo == null) {
            SdkLogger.log(String.format("%s: Tracking info is null.", TAG));
            validTrackingInfo = false;
    	} else if (trackInfo.trackingLocs == null || trackInfo.trackingLocs.size() == 0) {
        	SdkLogger.log(String.format("%s: Tracking Locations is empty or null.", TAG));
        	validTrackingInfo = false;
    	} else {
            int invalidTrackLoc = 0;
            for (TrackingLocation trackLoc : trackInfo.trackingLocs) {
                if (trackLoc.valid == false)
                    invalidTrackLoc++;
            }
            // The call is treated as having no trips when the response is null, the tracking
            // location list is null or empty, or every entry has valid == false. For example, 3
            // entries that are all invalid count as 3 == 3, so the trips are dropped.
            if (invalidTrackLoc == trackInfo.trackingLocs.size()) {
                SdkLogger.log(String.format("%s:There are no valid locations to track.", TAG));
            	validTrackingInfo = false;
            }
        }


        if (validTrackingInfo == false) {
        	SdkLogger.log(String.format("%s:Calling stopWatching()", TAG));
            LocationReportManager.getInstance().stopWatching();
            onEvent(CSSessionStateEvent.TripsListEmpty);
			stopForegroundService();
			// These are cleared so that the next approaching or arrived status for the same site
			// fires its event again and is not treated as a repeat.
			mLastApproachingSiteId = null;
			mLastArrivedSiteId = null;
		} else {
			startForegroundService();
        }
		// The open-trips flag follows the validity check made above, not the raw response, and it
		// is written to preferences so that hasOpenTrips() reflects it after a restart.
		mHasOpenTrips = validTrackingInfo;
		persistAreThereOpenTrips();

		mTrackingInfo = trackInfo;
		// This runs after the foreground service and stopWatching decisions, so listeners of the
		// site events see a state where tracking has already started or stopped.
		setTrackedSites(mTrackingInfo);
	}

	@Override
	public void setUserInfo(CSUserInfo info) {
    	if (info == null) {
    		Log.i(TAG, "User information is null");
    		return;
    	}
    	Log.i(TAG, String.format("Setting User Information. Name: %s, Email: %s, SmsNumber: %s",
    			info.getFullName(), info.getEmailAddress(), info.getSmsNumber()));
        mUserInfo = info;
        // The cached subscription holds the phone number, so it is dropped when the number changes
        // and getSubscription() builds a new one on its next call.
        if (!EqualityUtils.areEqual(mSmsPhoneNo, info.getSmsNumber())) {
        	mSmsPhoneNo = info.getSmsNumber();
			persistPhoneNumber();
			mSubscription = null;
        }
	}

	@Override
	public void startMockTripToSiteWithIdentifier(String siteId, LatLng location) {
        CSMockSimulator.getInstance().startMockTripToSite(siteId, location);
    }

	@Override
	public void startTripToSiteWithIdentifier(String siteId, String trackToken) {
		startTripToSiteWithIdentifierAndETA(siteId, trackToken, null, null);
	}

	@Override
	public void startTripToSiteWithIdentifierAndETA(String siteId, String trackToken, DateTime pickupETAStart,
			DateTime pickupETAEnd)
	{

		if (siteId == null || siteId.isEmpty()) {
			logServerEvent("track_failure", "SiteId is either null or empty", null, null);
			mEventBus.sendNext(new Event(Path.USER, Type.START_TRIP, Status.FAILURE, CSErrorCode.INVALID_SITE_INSTANCE));
			return;
		}
		if (trackToken == null || trackToken.isEmpty()) {
			logServerEvent("track_failure", "No trackingTokens present in site region", siteId, null);
			mEventBus.sendNext(new Event(Path.USER, Type.START_TRIP, Status.FAILURE, CSErrorCode.NO_TRACK_TOKENS_FOR_SITE));
			return;
		}

		// mIsValidated is set only by registerTrackingIdentifier and cleared by invalidateSession,
		// and it is not persisted, so a fresh process rejects trips until registration runs again.
		if (!mIsValidated) {
			logServerEvent("track_failure", String.format("Session Error. State %s", getState()), siteId, trackToken);
			mEventBus.sendNext(new Event(Path.USER, Type.START_TRIP, Status.FAILURE, CSErrorCode.NOT_AUTHENTICATED));
			return;
		}

		if (getTrackingIdentifier() == null || getTrackingIdentifier().isEmpty()) {
			logServerEvent("track_failure", String.format("No tracking identifier set"), siteId, trackToken);
			mEventBus.sendNext(new Event(Path.USER, Type.START_TRIP, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
			return;
		}

		if (!isLocationEnabled()) {
			logServerEvent("track_failure", "Location not authorized", siteId, trackToken);
			mEventBus.sendNext(new Event(Path.USER, Type.START_TRIP, Status.FAILURE, CSErrorCode.LOCATION_NOT_AUTHORIZED));
			return;
		}

        String pickupETAStartStr = TimeUtils.formatDateTime(pickupETAStart);
        String pickupETAEndStr = TimeUtils.formatDateTime(pickupETAEnd);
        // No pickup window is sent when both bounds format to null. If only one bound is given,
        // the window is sent with the other side null.
        PickupWindow pickupWindow = (pickupETAStartStr==null&&pickupETAEndStr==null)?null:new PickupWindow(pickupETAStartStr, pickupETAEndStr);
        List<Destination> trackDestinations = new ArrayList<>();
        trackDestinations.add(new Destination(siteId, trackToken, pickupWindow));

        Subscription subscription = getSubscription();
        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        locations = ((locations == null) || (locations.size() == 0))?null:locations;
        ADData adData;
        adData = new ADData(mAppPackageName, getTrackingIdentifier(), mUserInfo,
                subscription, new ArrayList<>(), new TrackOrder(trackDestinations),
                null, null, null, null, locations, null, null, null );


        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {

            @Override
            public void success(TrackingInfo trackInfo, Response response) {

                setTrackingInfo(trackInfo);
                LocationReportManager.getInstance().updateTrackingInfo(trackInfo);

                mEventBus.sendNext(new Event(Path.USER, Type.START_TRIP, Status.SUCCESS));

                SdkLogger.log(String.format("%s: Start Tracking Successful for siteId:%s trackTokens: %s, Tracking Info: %s", TAG, siteId, trackToken, new Gson().toJson(trackInfo)));
                // StartTripSuccess is raised after setTrackingInfo, so any TripsListEmpty raised
                // by an empty response reaches the state machine first.
                onEvent(CSSessionStateEvent.StartTripSuccess);

            }

            @Override
            public void failure(RetrofitError error) {
                // A 401 response invalidates the session instead of raising the ordinary failure
                // event. The REST error is reported in both cases.
                if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
                    invalidateSession(CSEvent.START_TRIP);
                } else {
                    onEvent(CSSessionStateEvent.StartTripFailure);
                }

                SdkLogger.log(String.format("%s: Failure in start tracking for siteId: %s, trackToken: %s due to %s", TAG, siteId, trackToken, error));
                handleRestErrors(error, Path.USER, Type.START_TRIP, Status.FAILURE);
            }
        });
    }

	public void stopLocationReports() {
		SdkLogger.log(String.format("%s, stopLocationReports", TAG));
		LocationReportManager.getInstance().stopWatching();
	}

    public void storeElvetroSDKCookies(HashMap<String, String> cookies) {
        String jsonCookie = new Gson().toJson(cookies);
		mPreferences.edit().putString(KEY_COOKIES, jsonCookie).apply();
    }

	@Override
	public void unregisterTrackingIdentifier(){

		final String tid = getTrackingIdentifier();
		SdkLogger.log(String.format("%s: Unregistering Tracking Id: %s", TAG, tid));

		if ((tid== null)|| (tid.isEmpty())) {
			mEventBus.sendNext(new Event(Path.USER, Type.UNREGISTER_TRACKING_ID, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
			SdkLogger.log(String.format("%s: Cannot unregister as tracking Id is null..returning", TAG));
			return;
		}
        List<LocationReport.Location> locations = LocationReportManager.getInstance().getPendingLocations();
        locations = ((locations == null) || (locations.size() == 0))?null:locations;
        Subscription subscription = getUnsubscribeSubscription();
        ADData adData = new ADData(mAppPackageName, tid, null, subscription, null, null, null,
                null, null, null, locations, null, null, null );

		LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
			@Override
			public void success(TrackingInfo trackingInfo, Response response) {
				SdkLogger.log(String.format("%s: Unregister trackingIdentifier: %s successful, TrackingInfo: %s", TAG, tid, new Gson().toJson(trackingInfo)));
				setTrackingInfo(trackingInfo);
				LocationReportManager.getInstance().updateTrackingInfo(trackingInfo);

				// getTrackingIdentifier() here still returns the old id, because performCleanup
				// runs only after this event is sent.
				sendEvent(CSEvent.UNSET_TID, getTrackingIdentifier(), null, null, null);
				onEvent(CSSessionStateEvent.UnregisterSuccess);
				performCleanup();

				mEventBus.sendNext(new Event(Path.USER, Type.UNREGISTER_TRACKING_ID, Status.SUCCESS));
			}

			@Override
			public void failure(RetrofitError error) {
				if (error != null && error.getResponse() != null && error.getResponse().getStatus() == HTTP_UNAUTHORIZED_CODE) {
					invalidateSession(CSEvent.UNREGISTER_TRACKING_ID);
				} else {
					onEvent(CSSessionStateEvent.UnregisterFailure);
				}
				SdkLogger.log(String.format("%s: Unregister trackingIdentifier: %s unsuccessful due to %s", TAG, tid, error));
				handleRestErrors(error, Path.USER, Type.UNREGISTER_TRACKING_ID,  Status.FAILURE);
			}
		});
	}
}
