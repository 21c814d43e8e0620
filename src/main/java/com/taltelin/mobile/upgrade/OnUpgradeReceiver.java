package com.taltelin.mobile.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltelin.mobile.util.log.Log;

/**
 * Runs when this application is upgraded.
 */
public class OnUpgradeReceiver extends BroadcastReceiver {

    /**
     * Tag for logging.
     */
    private static final String LOG_TAG = OnUpgradeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs; no upgrade work is done here, so returning leaves state unchanged.
        Log.i(LOG_TAG, "Upgrade intent triggered");
    }

}
