package com.elvetro.sdk;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Service that, on API 26 and higher, runs in the foreground with the
 * notification provided by the user session.
 */
public class ForegroundService extends Service {

    private boolean isServiceAlreadyRunning;
    private static final String TAG = "ForegroundService";

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only reset on create and destroy; it is set, not read, within this class.
        isServiceAlreadyRunning = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "In onDestroy");
        isServiceAlreadyRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents with no action are ignored, yet the service still returns START_STICKY.
        if (intent != null && intent.getAction() != null) {
            // From API 26 the foreground call is made for every intent with an action, stop
            // included, before the action is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isServiceAlreadyRunning = true;
                Notification notification = CSUserSession.getImpl() == null ? null : CSUserSession.getImpl().getNotificationForForegroundServiceIcon();
                // Without a notification from the user session the service is not put in the
                // foreground; the action is still handled.
                if(null !=notification ) {
                    startForeground(ForegroundServiceConstants.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);
                } else {
                    Log.i(TAG, "Cannot start foreground service as notification is null. Please set the object");
                }
            }

            if (intent.getAction().equals(ForegroundServiceConstants.ACTION.START_FOREGROUND_ACTION)) {
                Log.d(TAG, "Received Start Foreground Intent");
            } else if (intent.getAction().equals(ForegroundServiceConstants.ACTION.STOP_FOREGROUND_ACTION)) {
                Log.i(TAG, "Received Stop Foreground Intent");
                // Stop removes the notification and then ends the service.
                stopForeground(true);
                stopSelf();
            }
        }
        return START_STICKY;
    }
}
