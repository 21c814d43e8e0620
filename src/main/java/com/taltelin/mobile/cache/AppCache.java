package com.taltelin.mobile.cache;

import android.os.Parcelable;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Interface for application cache objects that will be parcelable.
 */
public interface AppCache<T> extends Parcelable {
    /**
     * Identifies if the cache is still considered valid for this instance.
     */
    boolean isCacheValid(TaltelinContext taltelinContext);

    /**
     * Gets the cached object item from the cache instance.
     */
    T getCachedData(TaltelinContext taltelinContext);

    /**
     * Sets the cached objects for the current Cache instance.
     */
    void setCacheData(TaltelinContext taltelinContext, T cacheData);

    /**
     * This causes the cache for this instance to be marked as invalid, but should still contain the
     * data that is stored within the current scope
     */
    void expireCache(TaltelinContext taltelinContext);

    /**
     * This will clear out the cache for the current instance, including invalidating the cache
     * data.
     */
    void clearCache(TaltelinContext taltelinContext);
}
