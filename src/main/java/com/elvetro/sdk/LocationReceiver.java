package com.elvetro.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Hands every broadcast to LocationService under a wake lock, copying all of the intent's extras.
 */
public class LocationReceiver extends WakefulBroadcastReceiver {

    // Forwards the received intent's extras to the LocationService.
    @Override
    public void onReceive(Context context, Intent intent) {



        // This default message is what gets logged for IllegalStateException. The
        // NullPointerException branch replaces it with a more general one.
        String reason = "IllegalStateException Exception occurred while starting Location Service due to:";
        try {
            // Start the service.  This is a special service that is Wakeful, that is, it will keep the device
            // from going to sleep until the Intent it receives can be delivered safely.
            Intent androidLocationService = new Intent(context, LocationService.class);
            // Pass the location data that the Intent provides to the LocationService object
            androidLocationService.putExtras(intent);
            // If this throws, no wake lock is held, so there is nothing to release in the catch
            // blocks.
            startWakefulService(context, androidLocationService);

        } catch (NullPointerException e) {
            reason = "Exception occurred while starting Location Service due to:";
            Log.d("LocationReceiver", reason, e);
        } catch (IllegalStateException ex) {
            Log.d("LocationReceiver", reason, ex);
        }
    }
}
