/*
 * Wraps the application's default SharedPreferences behind TaltelinPreferencesManager. Each getter
 * reads straight from the store and each setter opens an editor and saves with apply, which
 * updates memory at once and writes to disk in the background. The one-argument getters pass an
 * empty string, false, 0 or null as the default to their two-argument forms, and string sets are
 * copied on the way in and out.
 */
package com.taltelin.mobile.context.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The application's {@link TaltelinPreferencesManager}: its values live in the app's default
 * shared preferences, the same store that {@code util.preferences.PreferencesManager} reads.
 */
public class DefaultPreferencesManager implements TaltelinPreferencesManager {

    private final SharedPreferences preferences;

    @SuppressWarnings("deprecation")
    public DefaultPreferencesManager(Context context) {
        // The default preferences of the application context, so instances built from any activity
        // or service share one file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public boolean exists(String key) {
        return preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        // apply returns at once and reports no failed write to the caller.
        preferences.edit().remove(key).apply();
    }

    @Override
    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        // A null value removes the key, as SharedPreferences.Editor treats null strings.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInteger(String key) {
        return getInteger(key, 0);
    }

    @Override
    public int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void setInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public Set<String> getStringSet(String key) {
        // A missing key reads as null rather than an empty set.
        return getStringSet(key, null);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> value = preferences.getStringSet(key, null);
        // A copy: the set that SharedPreferences hands out must not be changed.
        return value == null ? defaultValue : new HashSet<>(value);
    }

    @Override
    public void setStringSet(String key, Set<String> value) {
        // Copied before storing so later changes to the caller's set do not reach the store; a
        // null set removes the key.
        preferences.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    @Override
    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps registered listeners only weakly, so the caller must hold its
        // own reference for callbacks to keep coming.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
