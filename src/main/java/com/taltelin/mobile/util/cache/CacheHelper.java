package com.taltelin.mobile.util.cache;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Keeps the time each cache was last filled, in the preferences under "cache_" + the cache's
 * name.
 */
public final class CacheHelper {

    /**
     * The prefix of a cache timestamp's preference key (six characters).
     */
    private static final String CACHE_TIMESTAMP_PREFIX = "cache_";

    private CacheHelper() {
    }

    /**
     * @return when the cache was last filled, in milliseconds since the epoch; 0 when never
     */
    public static long getCacheTimestamp(TaltelinContext taltelinContext, String cacheName) {
        return taltelinContext.getPreferencesManager().getLong(key(cacheName), 0L);
    }

    /**
     * Records that the cache was filled now.
     */
    public static void setCacheTimestamp(TaltelinContext taltelinContext, String cacheName) {
        taltelinContext.getPreferencesManager().setLong(key(cacheName), System.currentTimeMillis());
    }

    /**
     * Forgets when the cache was filled, so that it counts as never filled.
     */
    public static void removeCacheTimestamp(TaltelinContext taltelinContext, String cacheName) {
        taltelinContext.getPreferencesManager().remove(key(cacheName));
    }

    private static String key(String cacheName) {
        return CACHE_TIMESTAMP_PREFIX + cacheName;
    }
}
