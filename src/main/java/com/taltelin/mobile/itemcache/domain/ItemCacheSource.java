package com.taltelin.mobile.itemcache.domain;

import com.taltelin.mobile.cache.ServiceCacheValidation;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.cache.CacheHelper;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A lits of caches sources with a static fetcher for save source determination.
 *
 */
public enum ItemCacheSource {
    /**
     * Single source; every per-store cache key is built as its name plus division and store plus a
     * suffix, e.g. "Usuals" + "014" + "00123" + "TTL".
     */
    Usuals;

    // 4 hours
    private static final int DEFAULT_TTL = 1000 * 60 * 60 * 4;
    private static final String PREF_TS_SUFFIX = "TSCache";
    private static final String PREF_TTL_SUFFIX = "TTL";

    /**
     * Matching ignores case, so "usuals" and "USUALS" both resolve; a null or unknown name throws
     * IllegalArgumentException instead of returning null.
     */
    public static ItemCacheSource getValueOf(String source) {
        for (ItemCacheSource val : ItemCacheSource.values()) {
            if (val.toString().equalsIgnoreCase(source)) {
                return val;
            }
        }

        throw new IllegalArgumentException(String.format("Could not find ItemCacheSource of %s", source));
    }

    /**
     * This deletes all cache specific data for the source.
     *
     */
    public void clearCacheTimestampAndTTL(TaltelinContext context) {
        // Any preference key containing the source name matches, so this clears the timestamp and
        // TTL for every store at once, not just the current one.
        Set<String> source = PreferencesManager.getKeysContain(context, this.toString());
        for (String key : source) {
            // A "Cache_" prefix is stripped first so the bare key is passed to both removals.
            String prefKey = key.startsWith("Cache_") ? key.substring("Cache_".length()) : key;
            context.getPreferencesManager().remove(prefKey);
            CacheHelper.removeCacheTimestamp(context, prefKey);
        }
    }


    /**
     * This updates cache timestamp and TTL data for the source.
     *
     */
    public void updateCacheTimestampAndTTL(TaltelinContext context,
                                           String divisionNumber,
                                           String storeNumber) {
        // Plain concatenation with no separator; the key must be built the same way here and in
        // getExpiredCacheItems or the expiry check will not find it.
        String storeCodeNumber = divisionNumber + storeNumber;
        CacheHelper.setCacheTimestamp(context, ((this.toString() + storeCodeNumber)
                + PREF_TS_SUFFIX));
        context.getPreferencesManager().setInteger(this.toString() + storeCodeNumber
                + PREF_TTL_SUFFIX, DEFAULT_TTL);
    }

    /**
     * Check and return  a list of item cache that are invalid.
     *
     */
    public static ItemCacheSource[] getExpiredCacheItems(TaltelinContext context,
                                                         String divisionNumber,
                                                         String storeNumber) {
        // Returns an empty array, never null, when every source is still valid.
        List<ItemCacheSource> expiredSources = new ArrayList<ItemCacheSource>();
        for (ItemCacheSource cacheSrc : ItemCacheSource.values()) {
            String storeCodeNumber = divisionNumber + storeNumber;
            long cacheTs = CacheHelper.getCacheTimestamp(context, (
                    ((cacheSrc.toString() + storeCodeNumber) + PREF_TS_SUFFIX)));
            int ttl = context.getPreferencesManager().getInteger(cacheSrc.toString()
                    + storeCodeNumber + PREF_TTL_SUFFIX);
            // Whether a missing timestamp or TTL counts as invalid is decided by
            // ServiceCacheValidation; after a clear, both keys are absent.
            boolean invalidCache = ServiceCacheValidation.isTTLCacheInvalid(cacheTs, ttl);
            if (invalidCache) {
                expiredSources.add(cacheSrc);
            }
        }
        return expiredSources.toArray(new ItemCacheSource[expiredSources.size()]);
    }

    /**
     * This deletes all cache specific data for all sources.
     *
     */
    public static void clearAllCacheTimestampsAndTTLs(TaltelinContext context) {
        for (ItemCacheSource cacheSrc : ItemCacheSource.values()) {
            cacheSrc.clearCacheTimestampAndTTL(context);
        }
    }
}
