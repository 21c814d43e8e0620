package com.taltelin.mobile.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.deeplink.DeepLinkActivity;

/**
 * Handles intents created when receiving a push notification
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("PushReceiver","Received push intent.");
        // Other push intents, such as a notification merely arriving, fall through and are
        // ignored.
        if ("com.urbanairship.push.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent launchIntent;
            // If a urllink is set, assume a deep link and create an intent
            // to route the user there when opened
            if (intent.hasExtra("urllink")) {
                launchIntent = new Intent(context, DeepLinkActivity.class);
                // A receiver has no activity task of its own, so starting an activity from it
                // needs a new task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String link = intent.getStringExtra("urllink");
                if (link.contains("://")) {
                    launchIntent.putExtra("urllink", link);
                } else {
                    launchIntent.putExtra("urllink", "krogerapp://" + link);
                }
            } else {// If none, just send the user to the default page
                // getLaunchIntentForPackage returns null if that package has no launch activity,
                // which would fail on the next line.
                launchIntent = context.getPackageManager().getLaunchIntentForPackage(MyApplication.instance.getDefaultBanner().bannerAppName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clearing the package drops the restriction the launch intent carried to that
                // package.
                launchIntent.setPackage(null);
            }
            context.startActivity(launchIntent);
        }
    }
}
