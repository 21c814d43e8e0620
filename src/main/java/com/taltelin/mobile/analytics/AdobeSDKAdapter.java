package com.taltelin.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * Reads the values that the Adobe Mobile SDK keeps in its preferences and offers no getter for:
 * the audience manager location hint and blob of the visitor id service, and the start of the
 * current lifecycle session. Also keeps the analytics server a debug build points the SDK at.
 */
public final class AdobeSDKAdapter {

    private static final String ADOBE_PREFERENCES = "APP_MEASUREMENT_CACHE";
    private static final String KEY_LOCATION_HINT = "ADBMOBILE_PERSISTED_MID_HINT";
    private static final String KEY_BLOB = "ADBMOBILE_PERSISTED_MID_BLOB";
    private static final String KEY_SESSION_START = "ADMS_SessionStart";

    private static final String ADAPTER_PREFERENCES = "adobe_sdk_adapter";
    private static final String KEY_SERVER = "analytics_server";
    private static final String KEY_SERVER_SSL = "analytics_server_ssl";

    private AdobeSDKAdapter() {
    }

    /**
     * @return the audience manager location hint, or null before the SDK has received one
     */
    @Nullable
    public static String getAdobeAudienceManagerLocationHint(Context context) {
        return getPreferences(context).getString(KEY_LOCATION_HINT, null);
    }

    /**
     * @return the audience manager blob, or null before the SDK has received one
     */
    @Nullable
    public static String getAdobeAudienceManagerBlob(Context context) {
        return getPreferences(context).getString(KEY_BLOB, null);
    }

    /**
     * @return the seconds since the current session started, or 0 when no session is known
     */
    public static long getTimeSinceLaunch(Context context) {
        long sessionStart;
        try {
            sessionStart = getPreferences(context).getLong(KEY_SESSION_START, 0L);
        } catch (ClassCastException e) {
            sessionStart = 0L;
        }
        if (sessionStart <= 0L) {
            return 0L;
        }
        return System.currentTimeMillis() / 1000L - sessionStart;
    }

    /**
     * Keeps the analytics server to use in place of the configured one.
     */
    public static void setServerIp(Context context, String serverIp) {
        if (context == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(ADAPTER_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(KEY_SERVER, serverIp).apply();
    }

    /**
     * Keeps whether the analytics server is reached over SSL.
     */
    public static void setServerSSL(Context context, boolean serverSSL) {
        if (context == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(ADAPTER_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SERVER_SSL, serverSSL).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(ADOBE_PREFERENCES, Context.MODE_PRIVATE);
    }
}
