package com.elvetro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's push registration id (its FCM token), kept in the session's preferences under
 * {@value #KEY_REGISTRATION_ID} so that it outlives the process.
 */
public final class DeviceRegistry {

    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static SharedPreferences preferences;
    private static Context context;
    private static String registrationId;

    private DeviceRegistry() {
    }

    /**
     * Keeps the preferences the registration id is saved in.
     */
    public static synchronized void initialize(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    /**
     * Keeps the application context; the id saved in the preferences is read back if none is
     * set yet.
     */
    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (registrationId == null && preferences != null) {
            registrationId = preferences.getString(KEY_REGISTRATION_ID, null);
        }
    }

    /**
     * Sets the registration id and saves it.
     */
    public static synchronized void setRegistrationId(String id) {
        registrationId = id;
        if (preferences != null) {
            preferences.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
    }

    /**
     * @return the registration id; null when the device has none yet
     */
    public static synchronized String getRegistrationId() {
        return registrationId;
    }
}
