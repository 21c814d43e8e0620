/*
 * Looks up four platform system services from a Context and casts each to its manager type, on a
 * class that holds only static methods.
 */
package com.taltelin.mobile.util.app;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.view.LayoutInflater;

/**
 * Gets the platform's services.
 */
public final class AndroidUtil {

    private AndroidUtil() {
    }

    public static AlarmManager getAlarmManager(Context context) {
        // getSystemService returns Object, so each method casts to the class that matches the
        // service name it passes; a null context throws NullPointerException here and in the other
        // three.
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
