package com.taltelin.mobile.common.util

import com.taltelin.mobile.context.TaltelinPreferencesManager

/**
 * The String type implementation of [LiveSharedPreferences]
 *
 * Provides a LiveData stream of the [TaltelinPreferencesManager] value for the provided key
 */
class SharedPreferenceStringLiveData(
    val sharedPrefs: TaltelinPreferencesManager,
    key: String,
    defValue: String
) :
    LiveSharedPreferences<String>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: String): String {
        // Returns defValue when the key has no stored string.
        return this.sharedPrefs.getString(key, defValue)
    }
}
