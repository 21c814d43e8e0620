/*
 * Keeps preferences in a HashMap, for the life of the instance, guarded by the instance's monitor.
 * Setters go through put, which stores a value, or removes the key for null, under the lock and
 * then notifies the listeners outside it. Getters read under the lock and fall back to the default
 * when the key is missing or holds another type. Listeners sit in a CopyOnWriteArrayList, so
 * registering or unregistering during a notification does not disturb the loop.
 */
package com.taltelin.mobile.context.impl;

import android.content.SharedPreferences;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link TaltelinPreferencesManager} that keeps its values in memory only, for the life of the
 * instance. Listeners are told of each change with a null SharedPreferences.
 */
public class MemoryPreferencesManager implements TaltelinPreferencesManager {

    /**
     * Holds String, Boolean, Integer, Long or HashSet copies; null is never stored, since put
     * removes the key instead.
     */
    private final Map<String, Object> values = new HashMap<>();

    private final CopyOnWriteArrayList<SharedPreferences.OnSharedPreferenceChangeListener> listeners =
            new CopyOnWriteArrayList<>();

    @Override
    public synchronized boolean exists(String key) {
        return values.containsKey(key);
    }

    @Override
    public void remove(String key) {
        // Listeners run after the lock is released, so a slow listener does not hold up readers on
        // other threads.
        synchronized (this) {
            values.remove(key);
        }
        // Listeners are told even when the key held nothing.
        notifyChanged(key);
    }

    @Override
    public String getString(String key) {
        return getString(key, "");
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        Object value = values.get(key);
        // A key holding another type, such as a Boolean read through getString, yields the
        // default.
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public void setString(String key, String value) {
        put(key, value);
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public void setBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public int getInteger(String key) {
        return getInteger(key, 0);
    }

    @Override
    public synchronized int getInteger(String key, int defaultValue) {
        Object value = values.get(key);
        // Integer and Long are kept apart: a value set with setLong reads as the default through
        // getInteger.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public void setInteger(String key, int value) {
        put(key, value);
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    @Override
    public synchronized long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @Override
    public void setLong(String key, long value) {
        put(key, value);
    }

    @Override
    public Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defaultValue) {
        Object value = values.get(key);
        // Copied on the way out so a caller can change the result without touching the stored set.
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defaultValue;
    }

    @Override
    public void setStringSet(String key, Set<String> value) {
        // Copied on the way in as well, so later changes to the caller's set do not reach the
        // store.
        put(key, value == null ? null : new HashSet<>(value));
    }

    @Override
    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // addIfAbsent keeps a listener from being registered, and called, twice.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    private void put(String key, Object value) {
        synchronized (this) {
            // Only strings and sets can arrive here as null, since the other setters box
            // primitives.
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
        notifyChanged(key);
    }

    private void notifyChanged(String key) {
        for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners) {
            // No SharedPreferences backs this store, so listeners get null for it and must go by
            // the key alone.
            listener.onSharedPreferenceChanged(null, key);
        }
    }
}
