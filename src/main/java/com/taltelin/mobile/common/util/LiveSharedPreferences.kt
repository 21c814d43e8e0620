package com.taltelin.mobile.common.util

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData

import com.taltelin.mobile.context.TaltelinPreferencesManager

/**
 * Abstract base class exposing a [TaltelinPreferencesManager] value as live data.
 * Subclasses read the typed value for the key via [getValueFromPreferences]; the value is
 * refreshed whenever the preference for [key] changes while the live data is active.
 */
abstract class LiveSharedPreferences<T>(
    private val sharedPreferences: TaltelinPreferencesManager,
    val key: String,
    val defValue: T
) : MutableLiveData<T>() {

    override fun onActive() {
        super.onActive()
        // The value is read again each time the data becomes active, since changes made while
        // inactive are not heard.
        this.value = getValueFromPreferences(key, defValue)
        sharedPreferences.registerOnChangeListener(listener)
    }

    override fun onInactive() {
        // Unregisters before the base call so no change is delivered once nothing is observing.
        sharedPreferences.unregisterOnChangeListener(listener)
        super.onInactive()
    }

    /**
     * Function that takes a preference key and default value to return the expected type value
     */
    abstract fun getValueFromPreferences(key: String, defValue: T): T

    /**
     * Kept in a field so the same listener instance is registered and unregistered.
     */
    private val listener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, s: String?) {
            // Changes to other keys are ignored; only this key refreshes the value.
            if (s == key) {
                this@LiveSharedPreferences.value = getValueFromPreferences(key, defValue)
            }
        }
    }
}
