package com.taltelin.mobile.context;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Key/value preferences of the application. A getter without a default answers the type's empty
 * value (an empty string, false, 0, null for a set) when the key is absent.
 */
public interface TaltelinPreferencesManager {

    /**
     * @return true when a value is stored under the key.
     */
    boolean exists(String key);

    /**
     * Removes the value stored under the key; nothing happens when there is none.
     */
    void remove(String key);

    String getString(String key);

    String getString(String key, String defaultValue);

    void setString(String key, String value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    void setBoolean(String key, boolean value);

    int getInteger(String key);

    int getInteger(String key, int defaultValue);

    void setInteger(String key, int value);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    void setLong(String key, long value);

    Set<String> getStringSet(String key);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void setStringSet(String key, Set<String> value);

    /**
     * Registers a listener told of each change of a stored value.
     */
    void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
