package com.elvetro.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class UserLocationUpdateService extends IntentService {

  public UserLocationUpdateService() {
    super("UserLocUpdateService");
  }

  /*
   * Requests a location update for the current app and tracking identifier.
   */
  @Override
  synchronized protected void onHandleIntent(Intent intent) {
    // The instance is checked here, but later calls use getImpl, which is assumed to be non-null
    // whenever the instance is set.
    if (CSMonitoringSession.getInstance() == null) {
      Log.i("CSMonitoringSession", "Session is not initialized,please initialize it. Returning.");
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
      return;
    }

    String applicationPkgName = CSMonitoringSession.getImpl().getAppPackageName();
    String trackingId = CSMonitoringSession.getImpl().getTrackingIdentifier();

    // An empty package name or tracking id ends the request quietly, with no refresh and no event.
    if (applicationPkgName == null || applicationPkgName.isEmpty()) {
      Log.d("UserLocUpdateService", "Cannot fetch location update as app id is invalid");
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
      return;
    }

    if (trackingId == null || trackingId.isEmpty()) {
      Log.d("UserLocUpdateService", "Cannot fetch location update as tid is invalid");
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
      return;
    }
    // The getters are called again here rather than reusing the values checked above.
    ADData adData = new ADData(CSMonitoringSession.getImpl().getAppPackageName(), CSMonitoringSession.getImpl().getTrackingIdentifier(),
      null, CSMonitoringSession.getImpl().getSubscription(),
      null, null, null, null, null, null, null, null, null, null);
    LocationApi.getClient().refresh(adData,CSMonitoringSession.getImpl().getSiteId(), new LocationUpdateCallback(UserLocationUpdateService.this));
    // Releases the wake lock UserLocationUpdateReceiver took; each early return above does too.
    WakefulBroadcastReceiver.completeWakefulIntent(intent);
  }
}
