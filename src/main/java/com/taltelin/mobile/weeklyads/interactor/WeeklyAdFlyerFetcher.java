package com.taltelin.mobile.weeklyads.interactor;

import org.json.JSONArray;

/**
 * Fetches the items (annotations) of a weekly ad flyer.
 */
public interface WeeklyAdFlyerFetcher {

    /**
     * @return the flyer's items, or null when none could be had
     */
    JSONArray fetchFlyerItems(int flyerId, String accessToken);
}
