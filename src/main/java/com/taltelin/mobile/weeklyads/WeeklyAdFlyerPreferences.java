package com.taltelin.mobile.weeklyads;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegate class for use by the WeeklyAdFlyerSharedPreferencesRepository to use for storing/deleting/accessing the flyer json array
 * in preferences.
 */
public class WeeklyAdFlyerPreferences
{

    private static final String LOG_TAG = WeeklyAdFlyerPreferences.class.getSimpleName();
    public static final String ALL_FLYER_IDS_KEY = "WeeklyAdFlyerSharedPreferencesRepository.ALL_FLYER_IDS_KEY";
    public static final String JSON_ITEMS_KEY = "WeeklyAdFlyerSharedPreferencesRepository.key.json.%d.%s";
    public static final String LAST_UPDATED_KEY = "WeeklyAdFlyerSharedPreferencesRepository.key.lastupdated.%d.%s";
    public static final String FLYER_ID = "flyerId";
    public static final String ACCESS_TOKEN = "accessToken";

    /**
     * Save the flyer json array into the context's preferences. The flyer id and access token are used to create a new key for the array
     * of items. All flyer ids are also saved into the preferences in order to update a list for deletion if needed.
     */
    public static void saveFlyer(TaltelinContext context, int flyerId, String accessToken, JSONArray circularsJsonArray)
    {
        if (circularsJsonArray == null)
        {
            return;
        }

        // get the all flyers list and add the latest one
        Set<String> allFlyers =
            context.getPreferencesManager().getStringSet(ALL_FLYER_IDS_KEY, new HashSet<String>());

        // This key is a JSON string, unlike the formatted keys used for the data and time entries
        // below.
        String flyerKey = createFlyerIdsKey(flyerId, accessToken);
        // A null key means the JSON encoding failed; the flyer data is still stored below, just
        // not listed in the all-flyers set.
        if (null != flyerKey && !allFlyers.contains(flyerKey))
        {
            // The set returned by getStringSet is changed in place and then written back under the
            // same key.
            allFlyers.add(flyerKey);
            context.getPreferencesManager().setStringSet(
                ALL_FLYER_IDS_KEY,
                allFlyers);
        }

        // save the new json array of flyers
        context.getPreferencesManager().setString(
                String.format(JSON_ITEMS_KEY, flyerId, accessToken),
                circularsJsonArray.toString());

        // save the last updated time
        context.getPreferencesManager().setLong(
                String.format(LAST_UPDATED_KEY, flyerId, accessToken),
                DateTimeUtil.getCurrentTimeInMillis());

    }

    /**
     * Delete any flyer json array saved in preferences using the keys derived from the flyer id and access token.
     */
    public static void deleteFlyer(TaltelinContext context, int flyerId, String accessToken)
    {
        // remove the item from the preferences manager
        context.getPreferencesManager().remove(
                String.format(JSON_ITEMS_KEY, flyerId, accessToken));
        // Only the data and time entries are removed; the key stays in the all-flyers set.
        context.getPreferencesManager().remove(
                String.format(LAST_UPDATED_KEY, flyerId, accessToken));
    }

    /**
     * Return the last local update time for the flyer id and access token passed in
     */
    public static long getLastUpdateTime(TaltelinContext context, int flyerId,
            String accessToken)
    {
        // The same key format as saveFlyer must be used, or a saved time is never found.
        return context.getPreferencesManager().getLong(
                String.format(LAST_UPDATED_KEY, flyerId, accessToken));
    }

    /**
     * Create a new unique key used for saving flyer ids that can be displayed again/offline.
     */
    private static String createFlyerIdsKey(int flyerId, String accessToken)
    {
        // For flyerId 12 and token "t" the result is a JSON object such as
        // {"flyerId":12,"accessToken":"t"}; key order in the string follows JSONObject.
        JSONObject json = new JSONObject();
        String value = null;

        // create a json object with the flyer id and access token and return
        // the stringified object as the key
        try
        {
            json.put(FLYER_ID, flyerId);
            json.put(ACCESS_TOKEN, accessToken);
            value = json.toString();
        }
        catch (JSONException e)
        {
            Log.w(LOG_TAG, "Could not add items to json object to create new key for saving flyer ids",
                (Throwable) e);
        }

        // Returns null when the put calls throw, and callers must handle that.
        return value;
    }

}
