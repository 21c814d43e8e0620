package com.taltelin.mobile.mobileserviceselector.client.adapter

import android.content.Context
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver
import com.taltelin.mobile.mobileserviceselector.client.MobileServiceSelectorProviderContract
import com.taltelin.mobile.mobileserviceselector.client.dto.Environment
import javax.inject.Inject

/**
 * Reads what the mobile service selector (a developer app) chose for this app: the environment,
 * the enabled feature toggles and canned service replies. Without the selector app the
 * environment and the feature toggles come from the settings: the [EnvironmentResolver]'s, and
 * the feature names stored under [KEY_ENABLED_FEATURES] in the selector preferences or listed,
 * comma separated, in the system property [PROPERTY_ENABLED_FEATURES].
 */
class MobileServiceSelectorAdapter @Inject constructor(
    private val context: Context,
    private val environmentResolver: EnvironmentResolver
) {

    constructor(context: Context) : this(context, EnvironmentResolver(context))

    /**
     * The environment the app talks to.
     */
    val selectedEnvironment: Environment
        get() = environmentResolver.resolveEnvironment()

    /**
     * The names of the feature toggles that are on.
     */
    val enabledFeatures: List<String>
        get() = featuresFromSelector() ?: featuresFromSettings()

    /**
     * @param name the name of a canned service reply
     * @return the reply the selector app holds under the name, null when it holds none
     */
    fun getStubDataByName(name: String): String? {
        val cursor = try {
            context.contentResolver.query(
                MobileServiceSelectorProviderContract.STUBS_URI,
                null,
                MobileServiceSelectorProviderContract.COLUMN_NAME + " = ?",
                arrayOf(name),
                null
            )
        } catch (e: RuntimeException) {
            null
        } ?: return null
        cursor.use {
            return if (it.moveToFirst()) {
                it.getString(it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_VALUE))
            } else {
                null
            }
        }
    }

    private fun featuresFromSelector(): List<String>? {
        val cursor = try {
            context.contentResolver.query(
                MobileServiceSelectorProviderContract.FEATURES_URI, null, null, null, null
            )
        } catch (e: RuntimeException) {
            null
        } ?: return null
        cursor.use {
            val features = mutableListOf<String>()
            val nameColumn = it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_NAME)
            while (it.moveToNext()) {
                features.add(it.getString(nameColumn))
            }
            return features
        }
    }

    private fun featuresFromSettings(): List<String> {
        val stored = context.getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
            .getStringSet(KEY_ENABLED_FEATURES, null)
        if (stored != null) {
            return stored.toList()
        }
        return System.getProperty(PROPERTY_ENABLED_FEATURES)
            ?.split(',')
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?: emptyList()
    }

    companion object {
        /** The enabled feature toggle names, a string set in the selector preferences. */
        const val KEY_ENABLED_FEATURES = "enabled_features"

        /** The system property listing enabled feature toggle names, comma separated. */
        const val PROPERTY_ENABLED_FEATURES = "taltelin.enabled_features"
    }
}
