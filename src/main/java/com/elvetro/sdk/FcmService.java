package com.elvetro.sdk;

import com.elvetro.sdk.internal.SdkLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Forwards each push message to whichever user and monitoring sessions exist; either or both may
 * receive it.
 */
public class FcmService extends FirebaseMessagingService {
	private static final String TAG = "FcmService";

	@Override
	public void onMessageReceived(RemoteMessage fcm) {
		// Messages without data are logged and dropped before reaching either session.
		if (fcm == null || fcm.getData() == null) {
			SdkLogger.log(String.format("%s: either fcm is null or data in fcm is null", TAG));
			return;
		}

		if (CSUserSession.getImpl() != null) {
			CSUserSession.getImpl().handlePushNotification(fcm);
		}

		if (CSMonitoringSession.getImpl() != null) {
			CSMonitoringSession.getImpl().handlePushNotification(fcm);
		}
	}
}
