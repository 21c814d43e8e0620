/*
 * Stand-in for the legacy AdMob SDK's install-referrer receiver (com.google.ads.InstallReceiver),
 * which no registry serves. The app only names it as a field type; it receives nothing.
 */
package com.google.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
