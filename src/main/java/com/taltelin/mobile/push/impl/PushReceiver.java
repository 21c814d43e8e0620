package com.taltelin.mobile.push.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.deeplink.DeepLinkActivity;

/**
 * Reception of features links from a push notification.
 * 
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * The logging tag.
     */
    private static final String TAG = "PushReceiver";

    /**
     * Extra featurelink URI
     */
    public static final String EXTRA_FEATURELINK_URI = "urllink";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "Received push intent.");

        // Any broadcast whose action differs from the push controller's configured action is
        // ignored, so no activity is started for unrelated intents.
        if (!PushManager.getControllerInstance().getPushIntentAction().equals(intent.getAction())) {
            return;
        }

        Intent startIntent = null;
        if (intent.hasExtra(EXTRA_FEATURELINK_URI)) {
            startIntent = new Intent(context, DeepLinkActivity.class);
            // A receiver has no activity task of its own, so starting an activity from here needs
            // the new-task flag.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String extra = intent.getStringExtra(EXTRA_FEATURELINK_URI);
            if (extra.contains("://")) {
                startIntent.putExtra(EXTRA_FEATURELINK_URI, extra);
            } else {
                startIntent.putExtra(EXTRA_FEATURELINK_URI, "krogerapp://" + extra);
            }
        } else {
            // Without a link, the launcher intent of the current banner's package is used; this
            // assumes the application context implements TaltelinContextProvider.
            startIntent = context.getPackageManager().getLaunchIntentForPackage(
                    ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext()
                            .getBanner().getPackageName());
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Clearing the package leaves the intent resolved by its component and category alone.
            startIntent.setPackage(null);
        }
        context.startActivity(startIntent);

    }

}
