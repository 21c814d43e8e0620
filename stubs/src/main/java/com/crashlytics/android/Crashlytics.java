/*
 * Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves.
 * Only the calls the app makes: custom keys are kept in memory, logs and non-fatal exceptions go to
 * the device log. Nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    private Crashlytics() {
    }

    public static void setString(String key, String value) {
        if (value == null) {
            KEYS.remove(key);
        } else {
            KEYS.put(key, value);
        }
    }

    public static void setBool(String key, boolean value) {
        KEYS.put(key, Boolean.toString(value));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal " + KEYS, throwable);
    }
}
