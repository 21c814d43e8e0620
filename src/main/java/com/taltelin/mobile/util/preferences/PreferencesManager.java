package com.taltelin.mobile.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltelin.mobile.MyApplication;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.EncryptionHelper;
import com.taltelin.mobile.util.log.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's preferences (its default shared preferences), reached statically. Calls without a
 * context use the application's. Encrypted strings are stored AES encrypted under their key.
 */
public final class PreferencesManager {

    private static final String LOG_TAG = "PreferencesManager";

    private PreferencesManager() {
    }

    /**
     * @return the application's preferences
     */
    @SuppressWarnings("deprecation")
    public static SharedPreferences getPreferences() {
        return getPreferences((Context) MyApplication.instance);
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static SharedPreferences getPreferences(TaltelinContext taltelinContext) {
        return getPreferences(taltelinContext.getApplicationContext());
    }

    public static boolean exists(String key) {
        return getPreferences().contains(key);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInteger(String key) {
        return getInteger(key, 0);
    }

    public static int getInteger(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void setInteger(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * @return a copy of the set stored under the key, null when there is none
     */
    public static Set<String> getStringSet(String key) {
        Set<String> set = getPreferences().getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void setStringSet(String key, Set<String> value) {
        getPreferences().edit().putStringSet(key, value).apply();
    }

    /**
     * @return the keys that contain the text
     */
    public static Set<String> getKeysContain(TaltelinContext taltelinContext, String text) {
        Set<String> keys = new HashSet<>();
        for (String key : getPreferences(taltelinContext).getAll().keySet()) {
            if (key.contains(text)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * @return the decrypted string stored under the key, empty when there is none or it can't be
     * decrypted
     */
    public static String getEncryptedString(String key) {
        return decrypt(key, getPreferences().getString(key, null));
    }

    /**
     * @return the decrypted string stored under the key, empty when there is none or it can't be
     * decrypted
     */
    public static String getEncryptedString(TaltelinContext taltelinContext, String key) {
        return decrypt(key, getPreferences(taltelinContext).getString(key, null));
    }

    /**
     * Stores the string encrypted under the key; null removes it.
     */
    public static void setEncryptedString(String key, String value) {
        putEncrypted(getPreferences(), key, value);
    }

    /**
     * Stores the string encrypted under the key; null removes it.
     */
    public static void setEncryptedString(TaltelinContext taltelinContext, String key,
            String value) {
        putEncrypted(getPreferences(taltelinContext), key, value);
    }

    private static void putEncrypted(SharedPreferences preferences, String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        try {
            preferences.edit().putString(key, EncryptionHelper.encrypt(key, value)).apply();
        } catch (EncryptionHelper.EncryptionException e) {
            Log.e(LOG_TAG, "Unable to store an encrypted preference", e);
        }
    }

    private static String decrypt(String key, String encrypted) {
        if (encrypted == null) {
            return "";
        }
        try {
            return EncryptionHelper.decrypt(key, encrypted);
        } catch (EncryptionHelper.EncryptionException e) {
            Log.e(LOG_TAG, "Unable to read an encrypted preference", e);
            return "";
        }
    }
}
