package com.taltelin.mobile.mobileserviceselector.client

import android.content.Context
import android.database.Cursor
import com.taltelin.mobile.R
import com.taltelin.mobile.mobileserviceselector.client.dto.Environment
import java.net.URL
import javax.inject.Inject
import org.json.JSONObject

/**
 * Finds the environment the app talks to: the one chosen in the mobile service selector app when
 * that app is installed, otherwise the one the settings describe. The settings are, in order, the
 * base URL stored in the [PREFERENCES] shared preferences under [KEY_BASE_URL], the system
 * property [PROPERTY_BASE_URL], and the app's default; the options (application authorization
 * tokens and the like) come from the app's resources.
 */
class EnvironmentResolver @Inject constructor(private val context: Context) {

    /**
     * @return the environment the app talks to now
     */
    fun resolveEnvironment(): Environment = fromSelector() ?: fromSettings()

    private fun fromSelector(): Environment? {
        val cursor: Cursor = try {
            context.contentResolver.query(
                MobileServiceSelectorProviderContract.ENVIRONMENT_URI, null, null, null, null
            )
        } catch (e: RuntimeException) {
            null
        } ?: return null

        cursor.use {
            if (!it.moveToFirst()) {
                return null
            }
            val options = mutableMapOf<String, String>()
            val optionsJson = it.getString(
                it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_OPTIONS)
            )
            if (!optionsJson.isNullOrEmpty()) {
                val json = JSONObject(optionsJson)
                for (key in json.keys()) {
                    options[key] = json.getString(key)
                }
            }
            return Environment(
                it.getString(it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_NAME)),
                it.getString(it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_PROTOCOL)),
                it.getString(it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_HOST)),
                it.getInt(it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_PORT)),
                it.getInt(it.getColumnIndexOrThrow(MobileServiceSelectorProviderContract.COLUMN_PRODUCTION)) != 0,
                options
            )
        }
    }

    private fun fromSettings(): Environment {
        val baseUrl = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null)
            ?: System.getProperty(PROPERTY_BASE_URL)
            ?: context.getString(R.string.mobile_service_selector_default_base_url)
        val url = URL(baseUrl)
        return Environment(
            context.getString(R.string.mobile_service_selector_default_environment_name),
            url.protocol,
            url.host,
            if (url.port != -1) url.port else url.defaultPort,
            false,
            defaultOptions()
        )
    }

    /**
     * The options in the resources, each written "key=value".
     */
    private fun defaultOptions(): Map<String, String> {
        val options = mutableMapOf<String, String>()
        for (entry in context.resources.getStringArray(R.array.mobile_service_selector_default_options)) {
            val separator = entry.indexOf('=')
            if (separator > 0) {
                options[entry.substring(0, separator)] = entry.substring(separator + 1)
            }
        }
        return options
    }

    companion object {
        /** The shared preferences that hold the environment settings. */
        const val PREFERENCES = "mobile_service_selector"

        /** The base URL (e.g. "http://host:port") of the services. */
        const val KEY_BASE_URL = "environment_base_url"

        /** The system property that gives the base URL when the preferences have none. */
        const val PROPERTY_BASE_URL = "taltelin.environment.base_url"
    }
}
