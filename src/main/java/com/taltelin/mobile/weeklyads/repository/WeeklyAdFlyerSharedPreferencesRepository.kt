package com.taltelin.mobile.weeklyads.repository

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.weeklyads.WeeklyAdFlyerPreferences
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException

/**
 * [MutableWeeklyAdFlyerRepository] and [WeeklyAdFlyerRepository] injectable implementation
 * for saving/getting local weekly ad items from shared pref.
 *
 */
class WeeklyAdFlyerSharedPreferencesRepository @Inject constructor(
    private val taltelinContext: TaltelinContext
) : MutableWeeklyAdFlyerRepository, WeeklyAdFlyerRepository {
    /**
     * Reads through WeeklyAdFlyerPreferences, so the timestamp is keyed by the same flyer id and
     * access token pair that save writes.
     */
    override fun getLastUpdateTime(flyerId: Int, accessToken: String): Long {
        return WeeklyAdFlyerPreferences.getLastUpdateTime(taltelinContext, flyerId, accessToken)
    }

    /**
     * Returns null when the stored string does not parse as a JSON array, so callers must treat
     * null as nothing cached.
     */
    override fun findItemsByFlyerIdAndAccessToken(flyerId: Int, accessToken: String): JSONArray? {
        return try {
            JSONArray(
                taltelinContext.preferencesManager.getString(
                    String.format(
                        "WeeklyAdFlyerSharedPreferencesRepository.key.json.%d.%s",
                        flyerId,
                        accessToken
                    )
                )
            )
        } catch (exception: JSONException) {
            // A JSONException from unreadable or missing stored text is swallowed here and never
            // reaches the caller.
            null
        }
    }

    /**
     * Writing goes through WeeklyAdFlyerPreferences; the key built in
     * findItemsByFlyerIdAndAccessToken has to match the one it uses. A null array (the flyer
     * service sent none) saves nothing.
     */
    override fun save(flyerId: Int, accessToken: String, jsonArray: JSONArray?) {
        WeeklyAdFlyerPreferences.saveFlyer(taltelinContext, flyerId, accessToken, jsonArray)
    }
}
