package com.taltelin.mobile.weeklyads.repository;

import org.json.JSONArray;

public interface MutableWeeklyAdFlyerRepository extends WeeklyAdFlyerRepository{
    /**
     * Returns the time the cached items for this flyer and token were last saved.
     */
    long getLastUpdateTime(int flyerId, String flyerAccessToken);
    /**
     * Stores the items under the flyer id and access token pair.
     */
    void save(int flyerId, String flyerAccessToken, JSONArray flyerItems);
}
