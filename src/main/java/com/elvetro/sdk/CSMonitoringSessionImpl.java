package com.elvetro.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.elvetro.sdk.util.ActivityTypes;
import com.elvetro.sdk.util.DeviceRegistry;
import com.elvetro.sdk.util.LocationDataStore;
import com.elvetro.sdk.util.SdkLogger;
import com.elvetro.sdk.util.TimeUtils;
import com.elvetro.sdk.credentialprovider.ElvetroBasicCredentialProvider;
import com.elvetro.sdk.event.Event;
import com.elvetro.sdk.event.Path;
import com.elvetro.sdk.event.Status;
import com.elvetro.sdk.event.Type;
import com.elvetro.sdk.model.CSUserInfo;
import com.elvetro.sdk.model.PickupWindow;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Session implementation that keeps the tracking id, site id and SMS number both in fields and in
 * the "prefs" SharedPreferences file, so they survive process restarts. It reports every public
 * operation's result as an Event on mEventBus.
 */
class CSMonitoringSessionImpl extends CSMonitoringSession {
    private static final String TAG = "CSMonitoringSession";

    private static final String PREFERENCE_NAME = "prefs";

    private static final String KEY_SITE_ID = "site_id";
    public static final int USER_LOCATION_UPDATE_REQUEST_CODE = 150;

    public static final boolean BUILD_ESTIMATES_OBJECTS = false;
    public static final int USER_LOCATION_UPDATE_TIME_SECS = 15;
    public static final int USER_LOCATION_DECREASE_UPDATE_TIME_SECS = 5;
    private String mAppPackageName = null;
    private Context mContext = null;
    private SharedPreferences mPreferences = null;
    private Subscription mSubscription = null;
    private String mDeviceId = null;
    private String mTrackingIdentifier = null;
    private String mSiteIdentifier = null;
    private String mSmsPhoneNo;
    private CSUserInfo mUserInfo;
    private static final boolean logCatLoggingEnabled = true;
    private int mAlarmInterval;
    private boolean setRepeatingAlarm = true;

    /**
     * The preferences must be opened before DeviceRegistry.setPreferences, because getSubscription
     * later reads the app token through DeviceRegistry. The alarm interval starts at
     * USER_LOCATION_UPDATE_TIME_SECS (15).
     */
    CSMonitoringSessionImpl(Context context, ElvetroBasicCredentialProvider credentialProvider) {
        super(context, credentialProvider);
        this.mContext = context;
        this.mDeviceId = Settings.Secure.getString(context.getContentResolver(),
                                                     Settings.Secure.ANDROID_ID);

        this.mPreferences = this.mContext.getSharedPreferences(PREFERENCE_NAME, 0);
        this.mAppPackageName = this.mContext.getPackageName();
        DeviceRegistry.setPreferences(this.mPreferences);
        this.mTrackingIdentifier = this.mPreferences.getString(context.getString(R.string.KEY_TRACKING_ID), null);
        this.mSiteIdentifier = this.mPreferences.getString(KEY_SITE_ID, null);
        this.mSmsPhoneNo = this.mPreferences.getString("sms_phone_no", null);
        this.mAlarmInterval = USER_LOCATION_UPDATE_TIME_SECS;
        SdkLogger.init();
        DeviceRegistry.setContext(this.mContext);
    }


    /**
     * Becomes false after cancelScheduledJob and true again after scheduleJob.
     */
    boolean canSetRepeatingAlarm() {
        return setRepeatingAlarm;
    }

    /**
     * Cancels the pending broadcast for UserLocationUpdateReceiver. AlarmManager only cancels a
     * PendingIntent that matches the scheduled one by component and request code (150). Intent
     * extras are not part of that match.
     */
    private void cancelScheduledJob() {
        AlarmManager alarmManager
            = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        Intent intent = new Intent(mContext, UserLocationUpdateReceiver.class);
        intent.putExtra("fetch_customer_AD", USER_LOCATION_UPDATE_REQUEST_CODE);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(
            mContext, USER_LOCATION_UPDATE_REQUEST_CODE, intent, 0);
        calendar.add(Calendar.SECOND, USER_LOCATION_UPDATE_TIME_SECS);
        alarmManager.cancel(cancelPendingIntent);
        // Cleared after the cancel, so canSetRepeatingAlarm reports false until scheduleJob runs
        // again.
        setRepeatingAlarm = false;
    }

    @Override
    public void cancelTripForTrackingIdentifier(String tid, List<String> trackTokens) {
        // 36 characters is the same maximum length enforced in registerTrackingIdentifier and
        // registerSite.
        if(tid == null || tid.isEmpty() || tid.length() > 36){
            this.mEventBus.sendNext(new Event<>(Path.USER, Type.CANCEL_TRIP_FOR_TRACKING_IDENTIFIER,
                                                Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
            return;
        }

        if(getSiteId() == null || getSiteId().isEmpty()) {
            this.mEventBus.sendNext(new Event<>(Path.USER, Type.CANCEL_TRIP_FOR_TRACKING_IDENTIFIER,
                    Status.FAILURE, CSErrorCode.INVALID_SITE));
            return;
        }

        // A null or empty token list becomes a single Destination with a null token for the
        // current site. The request therefore always carries at least one destination.
        List<Destination> trackingTokens = new ArrayList<>();
        if (trackTokens != null && !trackTokens.isEmpty()) {
            for (String trackToken : trackTokens) {
                trackingTokens.add(new Destination(getSiteId(), trackToken));
            }
        } else {
            trackingTokens.add(new Destination(getSiteId(), null));
        }

        // ADData takes its arguments by position. Here TrackOrder is the ninth argument, while
        // completeTripForTrackingIdentifier passes it seventh. Keep each call's order as it is.
        ADData adData = new ADData(mAppPackageName, tid,
                                   null,
                                   getSubscription(),
                                   null,
                                   null,
                                   null,
                                   null,
                                   new TrackOrder(trackingTokens),
                                   null,
                                   null,
                                   null,
                                   null,
                                   null
        );

        // The result arrives asynchronously on the event bus. The caller gets no return value.
        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "error in stop tracking arrivals for given tracking identifier ", error);
                    // A failure event without an error code is built first. If toErrorCode throws,
                    // the catch still sends this codeless failure, so exactly one failure event
                    // goes out either way.
                    Event errorEvent = new Event<>(Path.USER, Type.CANCEL_TRIP_FOR_TRACKING_IDENTIFIER, Status.FAILURE);
                    try {
                        CSErrorCode errorCode = ActivityTypes.toErrorCode(error);
                        errorEvent = new Event<>(Path.USER, Type.CANCEL_TRIP_FOR_TRACKING_IDENTIFIER, Status.FAILURE, errorCode);
                        // Sends through the current session instance taken from getImpl(), not
                        // through this object's bus.
                        CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                    } catch(Exception e) {
                        CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                    }
                }

                @Override
                public void success(TrackingInfo tripInfo, Response response) {
                    mEventBus.sendNext(new Event<>(Path.USER, Type.CANCEL_TRIP_FOR_TRACKING_IDENTIFIER, Status.SUCCESS));
                }
            });
    }

    @Override
    public void completeTripForTrackingIdentifier(String tid, List<String> trackTokens) {
        if(tid == null || tid.isEmpty() || tid.length() > 36){
            this.mEventBus.sendNext(new Event<>(Path.USER, Type.COMPLETE_TRIP_FOR_TRACKING_IDENTIFIER,
                    Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID));
            return;
        }

        if(getSiteId() == null || getSiteId().isEmpty()) {
            this.mEventBus.sendNext(new Event<>(Path.USER, Type.COMPLETE_TRIP_FOR_TRACKING_IDENTIFIER,
                    Status.FAILURE, CSErrorCode.INVALID_SITE));
            return;
        }

        List<Destination> trackingTokens = new ArrayList<>();
        if (trackTokens != null && !trackTokens.isEmpty()) {
            for (String trackToken : trackTokens) {
                trackingTokens.add(new Destination(getSiteId(), trackToken));
            }
        } else {
            trackingTokens.add(new Destination(getSiteId(), null));
        }

        // Uses the same positional ADData layout as the cancel call except for the TrackOrder
        // slot, which is seventh here.
        ADData adData = new ADData(getAppPackageName(), tid,
                                   null,
                                   getSubscription(),
                                   null,
                                   null,
                                   new TrackOrder(trackingTokens),
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null
        );

        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "error in stop tracking arrivals for given tracking identifier ", error);
                Event errorEvent = new Event<>(Path.USER, Type.COMPLETE_TRIP_FOR_TRACKING_IDENTIFIER, Status.FAILURE);
                try {
                    CSErrorCode errorCode = ActivityTypes.toErrorCode(error);
                    errorEvent = new Event<>(Path.USER, Type.COMPLETE_TRIP_FOR_TRACKING_IDENTIFIER, Status.FAILURE, errorCode);
                    CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                } catch(Exception e) {
                    CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                }
            }

            @Override
            public void success(TrackingInfo tripInfo, Response response) {
                mEventBus.sendNext(new Event<>(Path.USER, Type.COMPLETE_TRIP_FOR_TRACKING_IDENTIFIER, Status.SUCCESS));
            }
        });
    }

    int getAlarmInterval() {
        return mAlarmInterval;
    }

    String getAppPackageName() {
        return mAppPackageName;
    }

    /**
     * The in-memory value wins. When it is null or empty, the persisted value is returned but not
     * copied back into mSiteIdentifier. If the preferences hold nothing either, the null or empty
     * field itself is returned.
     */
    public String getSiteId() {
        if (mSiteIdentifier == null || mSiteIdentifier.isEmpty()) {
            final String siteId = mPreferences.getString(KEY_SITE_ID, null);

            if (siteId != null && !siteId.isEmpty()) {
                return siteId;
            }
        }
        return mSiteIdentifier;
    }

    /**
     * The subscription is built once and cached. setUserInfo clears the cache when the SMS number
     * changes, so the next call rebuilds it with the new number.
     */
    public Subscription getSubscription() {
        if (mSubscription != null) {
            return mSubscription;
        }
        String appTokenForRegisteredDevice = DeviceRegistry.getAppToken();
        // When the registry has no app token, a fixed 64-character token is sent instead.
        if (TextUtils.isEmpty(appTokenForRegisteredDevice)) {
            appTokenForRegisteredDevice = "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
        }
        // The SMS number is read from preferences, not from mSmsPhoneNo. A new number must
        // therefore be persisted before the subscription is rebuilt.
        final String smsNo = mPreferences.getString("sms_phone_no", null);
        // The last argument "true" marks a subscribing request. getUnsubscribeSubscription sends
        // "false".
        mSubscription = new Subscription(mAppPackageName, mDeviceId, appTokenForRegisteredDevice, smsNo, "true");
        return mSubscription;
    }

    @Override
    public String getTrackingIdentifier() {
        // Follows the same fallback as getSiteId: the field first, then preferences, and the
        // preference value is not cached.
        if (mTrackingIdentifier == null || mTrackingIdentifier.isEmpty()) {
            final String trackingId = mPreferences.getString(mContext.getString(R.string.KEY_TRACKING_ID), null);

            if (trackingId != null && !trackingId.isEmpty()) {
                return trackingId;
            }
        }

        return mTrackingIdentifier;
    }

    /**
     * @param androidPush: Android Push Message from FCM
     * @return true if the push was handled by the SDK, false otherwise
     */
    @Override
    public boolean handlePushNotification(RemoteMessage androidPush) {
        SdkLogger.log(String.format("%s: handling Push Notification", TAG));
        if (androidPush == null || androidPush.getData() == null) {
            SdkLogger.log(String.format("%s: either fcm is null or data in fcm is null", TAG));
            return false;
        }
        // Only the "cscmd" data key is examined. "99" is a connectivity test and "1" triggers a
        // location fetch. Any other value, including a missing key, returns false.
        String cmd = androidPush.getData().get("cscmd");
        if ("99".equals(cmd)) {
            Log.i("CSMonitoringSession", "FCM Test Successful");
            return true;
        }
        if ("1".equals(cmd)) {
            Log.d(TAG, "Fetching User Location updates");

            // A location fetch needs both a tracking id and a site id. Without either one, the
            // push is reported as not handled.
            if (getTrackingIdentifier() == null || getTrackingIdentifier().isEmpty()) {
                Log.i("CSMonitoringSession", "Tracking Identifier is not set..returning");
                return false;
            }

            if (getSiteId() == null || getSiteId().isEmpty()){
                Log.i("CSMonitoringSession", "Site Id is not set..returning");
                return false;
            }

            // The existing alarm is cancelled before a fresh broadcast is sent, so repeated pushes
            // do not stack alarms.
            cancelScheduledJob();
            scheduleJob();
            return true;
        }
        SdkLogger.log(String.format("%s: unknown command", TAG));
        return false;
    }

    /**
     * All three values are written together. A null field is written with putString(null), which
     * SharedPreferences treats as removing that key. apply() commits to disk asynchronously, but
     * later reads in this process already see the new values.
     */
    private void persistPreferences() {
        mPreferences.edit()
            .putString(mContext.getString(R.string.KEY_TRACKING_ID), mTrackingIdentifier)
            .putString(KEY_SITE_ID, mSiteIdentifier)
            .putString("sms_phone_no", mSmsPhoneNo)
            .apply();
    }

    /**
     * Rejects null, empty, or over-36-character site ids with only a log line. In those cases the
     * previous site id stays in place.
     */
    private void registerSite(String siteId) {
        if (siteId == null || siteId.isEmpty()) {
            Log.i("CSMonitoringSession", "Cannot Register site Id as it is null");
            return;
        }
        if (siteId.length() > 36) {
            Log.d(TAG,
                String.format(
                    "%s: Cannot Register Site Id as length of site id: %d which is greater than allowed max length: %d",
                    TAG, siteId.length(), 36));
            return;
        }

        // The field is assigned before persistPreferences so that the new value is the one
        // written.
        mSiteIdentifier = siteId;
        persistPreferences();
    }

    @Override
    public void registerFCMPushToken(String fcmToken) {
        DeviceRegistry.registerPushToken(fcmToken);
    }

    @Override
    public void registerTrackingIdentifier(String trackingId) {
        Event eventToSend;
        // Every path ends in exactly one REGISTER_TRACKING_ID event. Only a valid id of 1 to 36
        // characters is stored.
        if(trackingId != null && !trackingId.isEmpty()) {
            if(trackingId.length() > 36) {
                SdkLogger.log(String.format(
                    "%s: Cannot Register Tracking Id as length of tracking id: %d which is greater than allowed max length: %d"
                    , TAG, trackingId.length(), 36)
                );
                eventToSend = new Event<>(Path.USER, Type.REGISTER_TRACKING_ID, Status.FAILURE,
                                          CSErrorCode.TRACKING_IDENTIFIER_INVALID);
            }else {
                mTrackingIdentifier = trackingId;
                persistPreferences();
                eventToSend = new Event<>(Path.USER, Type.REGISTER_TRACKING_ID, Status.SUCCESS);
            }
        }else {
            Log.i("CSMonitoringSession", "Cannot Register Tracking Id as tracking id is either null or empty");
            eventToSend = new Event<>(Path.USER, Type.REGISTER_TRACKING_ID, Status.FAILURE,
                    CSErrorCode.TRACKING_IDENTIFIER_INVALID);
        }
        mEventBus.sendNext(eventToSend);
    }

    /**
     * Package-private setter. The value is not validated here.
     */
    void setAlarmInterval(int interval) {
        mAlarmInterval = interval;
    }

    @Override
    public void setUserInfo(CSUserInfo csUserInfo) {
        if(csUserInfo == null) {
            Log.i("CSMonitoringSession", "User information is null");
            return;
        }
        // The user's name, email and SMS number are written to logcat at info level.
        Log.i("CSMonitoringSession", String.format("Setting User Information. Name: %s, Email: %s, SmsNumber: %s",
                                                   csUserInfo.getFullName(),
                                                   csUserInfo.getEmailAddress(),
                                                   csUserInfo.getSmsNumber()));

        mUserInfo = csUserInfo;
        // areEqual decides whether the number changed. Only then are the preferences rewritten and
        // the cached subscription dropped. Persisting first matters, because getSubscription reads
        // the number from preferences.
        if(!LocationDataStore.areEqual(mSmsPhoneNo, mUserInfo.getSmsNumber())) {
            mSmsPhoneNo = mUserInfo.getSmsNumber();
            persistPreferences();
            mSubscription = null;
        }
    }

    @Override
    public void startMonitoringArrivalsToSiteWithIdentifier(String siteId) {
        Event event;

        // The tracking id is checked before the site id, so when both are missing the reported
        // error is TRACKING_IDENTIFIER_INVALID.
        if (getTrackingIdentifier() == null || getTrackingIdentifier().isEmpty()) {
            Log.i("CSMonitoringSession", "Tracking Identifier is not set");
            event = new Event<>(Path.USER, Type.START_MONITORING_ARRIVALS, Status.FAILURE,
                    CSErrorCode.TRACKING_IDENTIFIER_INVALID);
        } else if (siteId == null || siteId.isEmpty()) {
            Log.i("CSMonitoringSession", "Site Identifier is not set");
            event = new Event<>(Path.USER, Type.START_MONITORING_ARRIVALS, Status.FAILURE,
                    CSErrorCode.INVALID_SITE);
        } else {
            // registerSite may reject the id, for example when it is longer than 36 characters.
            // The job is still restarted and SUCCESS is still sent in that case.
            registerSite(siteId);
            cancelScheduledJob();
            scheduleJob();
            event = new Event<>(Path.USER, Type.START_MONITORING_ARRIVALS, Status.SUCCESS);
        }
        this.mEventBus.sendNext(event);
    }

    /**
     * Does not set an alarm itself. It sends one immediate broadcast to UserLocationUpdateReceiver
     * with the same extra that cancelScheduledJob matches on. The flag is set first so that
     * canSetRepeatingAlarm reports true while that broadcast is handled.
     */
    private void scheduleJob() {
        setRepeatingAlarm = true;
        Intent intent = new Intent(mContext, UserLocationUpdateReceiver.class);
        intent.putExtra("fetch_customer_AD", USER_LOCATION_UPDATE_REQUEST_CODE);
        getContext().sendBroadcast(intent);
    }

    /**
     * Built fresh on every call and never cached, so it cannot replace the subscribing instance
     * held in mSubscription.
     */
    private Subscription getUnsubscribeSubscription() {
        String appTokenForRegisteredDevice = DeviceRegistry.getAppToken();
        if (TextUtils.isEmpty(appTokenForRegisteredDevice)) {
            appTokenForRegisteredDevice = "ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
        }
        final String smsNo = mPreferences.getString("sms_phone_no", null);
        return new Subscription(mAppPackageName, mDeviceId,
                                appTokenForRegisteredDevice, smsNo, "false");
    }

    @Override
    public void stopMonitoringArrivals() {
        Event event;

        if (getTrackingIdentifier() == null || getTrackingIdentifier().isEmpty()) {
            Log.i("CSMonitoringSession", "Tracking Identifier is not set");
            event = new Event<>(Path.USER, Type.STOP_MONITORING_ARRIVALS, Status.FAILURE,
                    CSErrorCode.TRACKING_IDENTIFIER_INVALID);
            this.mEventBus.sendNext(event);
            return;
        }

        if (getSiteId() == null || getSiteId().isEmpty()){
            Log.i("CSMonitoringSession", "Site Identifier is not set");
            event = new Event<>(Path.USER, Type.STOP_MONITORING_ARRIVALS, Status.FAILURE,
                    CSErrorCode.INVALID_SITE);
            this.mEventBus.sendNext(event);
            return;
        }
        // The local job is cancelled before the server call and stays cancelled even if the
        // request fails.
        cancelScheduledJob();

        final List<Destination> trackingTokens = new ArrayList<>();
        // Stopping always targets the whole site, with a null tracking token.
        trackingTokens.add(new Destination(getSiteId(), null));

        ADData adData = new ADData(mAppPackageName, getTrackingIdentifier(),
                                   null,
                                   getUnsubscribeSubscription(),
                                   null,
                                   null,
                                   new TrackOrder(trackingTokens),
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null
        );

        // This uses refresh rather than notify, and passes the site id separately alongside the
        // payload.
        LocationApi.getClient().refresh(adData, getSiteId(), new Callback<SiteArrivalInformation>() {
            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "error in fetching stop tracking arrivals ", error);
                Event errorEvent = new Event<>(Path.USER, Type.STOP_MONITORING_ARRIVALS, Status.FAILURE);
                try {
                    CSErrorCode errorCode = ActivityTypes.toErrorCode(error);
                    errorEvent = new Event<>(Path.USER, Type.STOP_MONITORING_ARRIVALS, Status.FAILURE, errorCode);
                    CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                } catch(Exception e) {
                    CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                }
            }

            @Override
            public void success(SiteArrivalInformation arrivalInformation, Response response) {
                mEventBus.sendNext(new Event<>(Path.USER, Type.STOP_MONITORING_ARRIVALS, Status.SUCCESS));
            }
        });
    }
    /**
     * stopMonitoringArrivals must run before the ids are cleared, because it reads them for its
     * request. UNREGISTER_TRACKING_ID SUCCESS is sent right away, without waiting for the stop
     * request's outcome. Both ids are removed from preferences.
     */
    @Override
    public void unregisterTrackingIdentifier() {
        stopMonitoringArrivals();
        mTrackingIdentifier = null;
        mSiteIdentifier = null;
        persistPreferences();
        mEventBus.sendNext(new Event<>(Path.USER, Type.UNREGISTER_TRACKING_ID, Status.SUCCESS));
    }

    @Override
    public void updateTripToSiteWithETA(String tid, String trackingToken,
                                        DateTime arrivalStartTime, DateTime arrivalEndTime) {
        if (tid == null || tid.isEmpty()) {
            Log.i(TAG, "User tid is either null or empty");
            this.mEventBus.sendNext(
                new Event<>(Path.USER, Type.UPDATE_TRIP, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID)
            );
            return;
        }

        // Uses getSiteId(), so a site id that exists only in preferences is accepted here. With
        // no site id at all, this fails with INVALID_SITE_INSTANCE.
        if(getSiteId() == null || getSiteId().isEmpty()) {
            Log.i(TAG, "SiteId is either null or empty");
            this.mEventBus.sendNext(
                new Event<>(Path.USER, Type.UPDATE_TRIP, Status.FAILURE, CSErrorCode.INVALID_SITE_INSTANCE)
            );
            return;
        }
        if(trackingToken == null || trackingToken.isEmpty()) {
            Log.i(TAG, "No trackingTokens present in site region");
            this.mEventBus.sendNext(
                new Event<>(Path.USER, Type.UPDATE_TRIP, Status.FAILURE, CSErrorCode.NO_TRACK_TOKENS_FOR_SITE)
            );
            return;
        }

        if(getTrackingIdentifier() == null || getTrackingIdentifier().isEmpty()) {
            Log.i(TAG, "No tracking identifier set");
            this.mEventBus.sendNext(
                new Event<>(Path.USER, Type.UPDATE_TRIP, Status.FAILURE, CSErrorCode.TRACKING_IDENTIFIER_INVALID)
            );
            return;
        }

        String tempStartTime = TimeUtils.format(arrivalStartTime);
        String tempEndTime = TimeUtils.format(arrivalEndTime);
        PickupWindow pickupWindow = null;

        // A pickup window is attached when at least one bound formats to a non-null value, so the
        // window may have only a start or only an end. When both are null, the destination carries
        // no window.
        if(!(tempStartTime == null && tempEndTime == null)) {
            pickupWindow = new PickupWindow(tempStartTime, tempEndTime);
        }

        List<Destination> trackingTokens = new ArrayList<>();
        trackingTokens.add(new Destination(getSiteId(), trackingToken, pickupWindow));
        Subscription subscription = getSubscription();

        // This is the only call that sends mUserInfo, which may be null if setUserInfo was never
        // called. It also passes an empty list in the fifth position.
        ADData adData = new ADData(mAppPackageName,
                                   tid,
                                   mUserInfo,
                                   subscription,
                                   new ArrayList<>(),
                                   new TrackOrder(trackingTokens),
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null,
                                   null
        );

        LocationApi.getClient().notify(NotifyPriority.HIGH.value, adData, new Callback<TrackingInfo>() {
            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "error in stop tracking arrivals for given tracking identifier ", error);
                Event errorEvent = new Event<>(Path.USER, Type.UPDATE_TRIP, Status.FAILURE);
                try {
                    CSErrorCode errorCode = ActivityTypes.toErrorCode(error);
                    errorEvent = new Event<>(Path.USER, Type.UPDATE_TRIP, Status.FAILURE, errorCode);
                    CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                } catch(Exception e) {
                    CSMonitoringSession.getImpl().getEventBus().sendNext(errorEvent);
                }
            }

            @Override
            public void success(TrackingInfo trackingInfo, Response response) {
                Log.d(TAG, "Successfully updated ETA for given tracking identifier ");
                mEventBus.sendNext(new Event<>(Path.USER, Type.UPDATE_TRIP, Status.SUCCESS));
            }
        });
    }
    /**
     * Static access to the context of the current session instance. Returns null when no instance
     * exists.
     */
    public static Context getContext() {
        final CSMonitoringSessionImpl impl = CSMonitoringSession.siteOpsSessionInstance;
        return impl == null ? null : impl.mContext;
    }

}
