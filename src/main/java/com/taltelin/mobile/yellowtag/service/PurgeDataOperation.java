package com.taltelin.mobile.yellowtag.service;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.cache.CacheHelper;
import com.taltelin.mobile.util.preferences.PreferencesManager;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;

import java.util.Arrays;
import java.util.List;

/**
 * Class used to clear the yellow tag database of all entries.
 */
public class PurgeDataOperation extends BaseDataOperation {

    /**
     * Constant used to keep track of cache keys for Yellow Tag items
     */
    static final String YELLOW_TAG_CACHE_PREFIX = "YellowTag";

    /**
     * Method which performs yellow tag database clean up for all entries stored on the client
     * 
     * @param taltelinContext
     *            taltelin context
     * @param contentResolver
     *            content resover
     * @throws ApplicationException
     *             thrown if any instances where the cache and database could not both be cleared
     */
    public void execute(TaltelinContext taltelinContext, ContentResolver contentResolver) throws ApplicationException {
        // The cache is cleared first, so a failed delete still leaves no fresh timestamps and the
        // next download refetches everything.
        clearCache(taltelinContext);
        clearDatabase(contentResolver);
    }

    /**
     * Removes the cache timestamps of all the Yellow Tag Cache items on shared preferences
     * 
     * @param taltelinContext
     *            taltelin context
     */
    public void clearCache(TaltelinContext taltelinContext) {
        // Every preference key containing "YellowTag" matches, not just keys that start with it.
        for (String key : PreferencesManager.getKeysContain(taltelinContext, YELLOW_TAG_CACHE_PREFIX)) {
            // the stored preference key carries a six-character prefix in front of the cache name
            CacheHelper.removeCacheTimestamp(taltelinContext, key.substring(6));
        }
    }

    /**
     * Removes all yellow tag entries from the database.
     * 
     * @param contentResolver
     *            content resolver
     * @throws ApplicationException
     *             thrown when database operation fails
     */
    private void clearDatabase(ContentResolver contentResolver) throws ApplicationException {

        // A single unfiltered delete on the items URI removes rows for every store and division.
        List<ContentProviderOperation> contentProviderOperations = Arrays
                .asList(ContentProviderOperation.newDelete(YellowTagUriDelegate.YELLOW_TAG_ITEMS_URI).build());

        executeOperationsInBatch(contentResolver, contentProviderOperations);

    }
}
