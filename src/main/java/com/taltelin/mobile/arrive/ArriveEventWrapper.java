package com.taltelin.mobile.arrive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.elvetro.sdk.CSUserSession;
import com.elvetro.sdk.credentialprovider.TokenElvetroCredentialProvider;
import com.elvetro.sdk.model.CSUserInfo;
import com.google.firebase.messaging.RemoteMessage;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Process-wide singleton around the Elvetro SDK session. Building it initializes CSUserSession,
 * so every other method depends on getInstance having run first.
 */
public class ArriveEventWrapper {

    private TaltelinContext taltelinContext;
    private static ArriveEventWrapper instance;
    private static final String LOG_TAG = "ArriveEventWrapper";
    private static String CHANNEL_ID = "TALTELIN_ELVETRO_ARRIVE_CHANNEL_ID";
    private static String ELVETRO_TOKEN = "elvetroSdk";

    /**
     * Not synchronized. The context from the first call is kept and later arguments are ignored.
     */
    public static ArriveEventWrapper getInstance(TaltelinContext taltelinContext) {
        if (instance == null) {
            instance = new ArriveEventWrapper(taltelinContext);
        }
        return instance;
    }

    private ArriveEventWrapper(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;

        // The SDK token comes from the environment option "elvetroSdk" and is read once, when the
        // singleton is built.
        String elvetroToken =
                taltelinContext
                        .getComponent(ApplicationEnvironmentComponent.class)
                        .getOption(ELVETRO_TOKEN);
        TokenElvetroCredentialProvider elvetroCredentialProvider = new TokenElvetroCredentialProvider(elvetroToken);

        CSUserSession.init(taltelinContext.getApplicationContext(), elvetroCredentialProvider);
    }

    public void registerUser(String kroglerUserId) {
        CSUserSession.getInstance().registerTrackingIdentifier(ElvetroUtils.formatUserId(kroglerUserId));
    }

    public void unregisterUser() {
        CSUserSession.getInstance().unregisterTrackingIdentifier();
    }

    public void startTrip(String storeId, String trackToken, Date startDate, Date endDate) {
        // shiftDate's return value is discarded, so the trip times rely on it changing the Date in
        // place.
        DateTimeUtil.shiftDate(startDate,10,0);
        DateTimeUtil.shiftDate(endDate,10,0);

        DateTime startTime = new DateTime(startDate);
        DateTime endTime = new DateTime(endDate);

        CSUserSession.getInstance().startTripToSiteWithIdentifierAndETA(
                ElvetroUtils.formatStoreId(taltelinContext, storeId),
                trackToken,
                startTime,
                endTime
        );
    }

    public void setUserInfo(String firstName, String lastName) {
        CSUserSession.getInstance().setUserInfo(
                new CSUserInfo(
                        ElvetroUtils.formatUserName(firstName, lastName),
                        null,
                        null
                )
        );
    }

    public void handleRemoteNotification(RemoteMessage data) {
        if (CSUserSession.getInstance().handlePushNotification(data)) {
            Log.d(LOG_TAG, "Elvetro SDK can handle FCM");
        } else {
            Log.d(LOG_TAG, "Elvetro SDK cannot handle FCM");
        }
    }

    /**
     * Returns null below API 26, and ArriveStartTripJob passes that result straight to
     * setNotification.
     */
    public Notification getDefaultNotification() {
        // Create Notification Channel for API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed on Android, so calling this again
            // each time is fine. Low importance keeps the ongoing notification silent.
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            CHANNEL_ID,
                            taltelinContext.getBanner().getBannerKey(),
                            NotificationManager.IMPORTANCE_LOW
                    );

            NotificationManager notificationManager = (NotificationManager) taltelinContext
                    .getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(notificationChannel);

            return new Notification.Builder(taltelinContext.getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(taltelinContext.getBanner().getDisplayText())
                    .setContentText(
                            taltelinContext
                                    .getApplicationContext()
                                    .getResources()
                                    .getString(R.string.notification_content)
                    )
                    .setColor(
                            ContextCompat.getColor(
                                    taltelinContext.getApplicationContext(),
                                    R.color.colorPrimary
                            )
                    )
                    .setSmallIcon(R.drawable.ic_vector_push_coupon)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setOngoing(true)
                    .build();
        } else {
            // Below API 26 no channel or builder with a channel id is available here.
            return null;
        }
    }

    public void setNotification(Notification notification) {
        CSUserSession.getInstance().setNotificationForForegroundService(notification);
    }
}
