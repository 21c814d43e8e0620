package com.taltelin.mobile.weeklyads;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdsUriBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers that read and write the weekly ad view state in the preferences manager; each
 * getter supplies its own default.
 */
public class WeeklyAdPreferences
{
    /**
     * Kept private, so the store number is only reachable through the two accessors below.
     */
    private static final String PREFERENCE_STORE_NUMBER = "WeeklyAdViewPreferences.PREFERENCE_STORE_NUMBER";
    public static final String PREFERENCE_CURRENT_WEEKLY_ADS =
            "WeeklyAdViewPreferences.PREFERENCE_CURRENT_WEEKLYADS";
    public static final String PREFERENCE_LAST_VIEWED_WEEKLY_ADS =
            "WeeklyAdViewPreferences.PREFERENCE_LAST_VIEWED_WEEKLYADS";
    private static final String PREFERENCE_NOTIFIED_WEEKLY_ADS =
            "WeeklyAdViewPreferences.PREFERENCE_NOTIFIED_WEEKLYADS";
    /**
     * This key has no class prefix, unlike the other keys here.
     */
    private static final String PREFERENCE_WEEKLY_AD_ITEM_SORT = "weeklyAdSort";
    private static final String PREFERENCE_CACHE_TIME = "WeeklyAdViewPreferences.PREFERENCE_CACHE_TIME";


    public static void setWeeklyAdStoreNumber(TaltelinContext taltelinContext, String taltelinStoreNumber)
    {
        taltelinContext.getPreferencesManager().setString(
                PREFERENCE_STORE_NUMBER,
                taltelinStoreNumber);
    }

    public static String getWeeklyAdStoreNumber(TaltelinContext context)
    {
        return context.getPreferencesManager().getString(
                PREFERENCE_STORE_NUMBER);
    }

    /**
     * Sets the current weekly ads.
     * 
     * @param taltelinContext the current Taltelin context
     * @param currentWeeklyAds the current returned weekly ads
     */
    public static void setCurrentWeeklyAds(TaltelinContext taltelinContext, Set<String> currentWeeklyAds)
    {
        taltelinContext.getPreferencesManager().setStringSet(
            PREFERENCE_CURRENT_WEEKLY_ADS,
            currentWeeklyAds);
    }

    /**
     * Returns an empty new set when nothing is stored, so callers never get null from this getter.
     */
    public static Set<String> getCurrentWeeklyAds(TaltelinContext taltelinContext)
    {
        return taltelinContext.getPreferencesManager().getStringSet(
            PREFERENCE_CURRENT_WEEKLY_ADS,
            new HashSet<String>());
    }

    /**
     * Sets the set of weekly ads that will be considered viewed.
     * 
     * @param taltelinContext the current Taltelin context
     * @param viewedWeeklyAds the ads to be marked as viewed
     */
    public static void setLastViewedWeeklyAds(TaltelinContext taltelinContext,
            Set<String> viewedWeeklyAds)
    {
        // The set is stored first and observers are notified after, so a listener that re-reads
        // the preferences sees the new value.
        taltelinContext.getPreferencesManager().setStringSet(
            PREFERENCE_LAST_VIEWED_WEEKLY_ADS,
            viewedWeeklyAds);
        // A null observer is passed, so no registered observer is left out of this notification.
        taltelinContext.getApplicationContext().getContentResolver()
            .notifyChange(WeeklyAdsUriBuilder.
                    buildWeeklyAdsUriToNotify(), null);
    }

    public static Set<String> getLastViewedWeeklyAds(TaltelinContext taltelinContext)
    {
        return taltelinContext.getPreferencesManager().getStringSet(
            PREFERENCE_LAST_VIEWED_WEEKLY_ADS,
            new HashSet<String>());
    }

    /**
     * Sets the set of weekly ads that have been notified about within the notification window.
     * 
     * @param taltelinContext the current Taltelin context.
     * @param notifiedWeeklyAds the list of weekly ads that have been notified about
     */
    public static void setNotifiedWeeklyAds(TaltelinContext taltelinContext,
            Set<String> notifiedWeeklyAds)
    {
        taltelinContext.getPreferencesManager().setStringSet(
            PREFERENCE_NOTIFIED_WEEKLY_ADS,
            notifiedWeeklyAds);
    }

    public static Set<String> getNotifiedWeeklyAds(TaltelinContext taltelinContext)
    {
        return taltelinContext.getPreferencesManager().getStringSet(
            PREFERENCE_NOTIFIED_WEEKLY_ADS,
            new HashSet<String>());
    }

    /**
     * Defaults to 0 when no sort has been saved.
     */
    public static int getWeeklyAdItemSortPreference(TaltelinContext taltelinContext)
    {
        return taltelinContext.getPreferencesManager().getInteger(
            PREFERENCE_WEEKLY_AD_ITEM_SORT,
            0);
    }

    public static void setWeeklyAdItemSortPreference(TaltelinContext taltelinContext,
            int sortPreference)
    {
        taltelinContext.getPreferencesManager().setInteger(
            PREFERENCE_WEEKLY_AD_ITEM_SORT,
            sortPreference);
    }

    /**
     * Defaults to 0L when no cache time has been saved.
     */
    public static long getWeeklyAdsCacheTime(TaltelinContext taltelinContext)
    {
        return taltelinContext.getPreferencesManager().getLong(
                PREFERENCE_CACHE_TIME, 0L);
    }

    public static void setWeeklyAdsCacheTime(TaltelinContext taltelinContext, long cacheTime)
    {
        taltelinContext.getPreferencesManager().setLong(PREFERENCE_CACHE_TIME, cacheTime);
    }
}
