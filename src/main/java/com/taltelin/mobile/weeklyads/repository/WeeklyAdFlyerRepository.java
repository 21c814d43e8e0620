package com.taltelin.mobile.weeklyads.repository;

import org.json.JSONArray;

/**
 * Retrieves a JSONArray containing flyer item data.
 */

public interface WeeklyAdFlyerRepository {
    /**
     * Items are looked up by both flyer id and access token together.
     */
    JSONArray findItemsByFlyerIdAndAccessToken(int flyerId, String flyerAccessToken);
}
