package com.taltelin.mobile.yellowtag.service;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.yellowtag.domain.YellowTag;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;
import com.taltelin.mobile.yellowtag.provider.sql.YellowTagSQLSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that handles performing the necessary operations to purge all
 * yellow tag database for the provided division & store and replace them with what has
 * been retrieved from the server
 * 
 */
public class RefreshDataOperation extends BaseDataOperation {

    /**
     * Method that performs the necessary operations to replace the yellow tag items on the
     * device database for the given division & store with the provided items.
     * 
     * @param context
     *            context resolver
     * @param division
     *            division to replace yellow tag items for
     * @param store
     *            store to replace yellow tag items for
     * @param yellowTagItems
     *            list of yellow tag items to be added to the database
     * @throws ApplicationException
     *             app exception thrown when database interaction fails
     */
    public void execute(ContentResolver context, String division, String store, List<YellowTag> yellowTagItems)
            throws ApplicationException {

        // Delete and Insert all the items in a single transaction
        List<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        // The delete comes before the inserts so the store's old rows are gone before the new list
        // is written.
        contentProviderOperations.add(getYellowTagDeleteOperation(division, store));
        contentProviderOperations.addAll(getYellowTagInsertOperations(yellowTagItems));

        // Only the shown comment claims the batch is a single transaction; that depends on the
        // provider's applyBatch. If the batch throws, the notification below is never sent.
        executeOperationsInBatch(context, contentProviderOperations);
        // Observers are notified at the root URI, which covers every yellow tag URI beneath it.
        context.notifyChange(YellowTagUriDelegate.YELLOW_TAG_ROOT_URI, null);

    }

    /**
     * Method used to generate the database delete statement to remove all yellow tag data 
     * for the given division & store
     * 
     * @param division
     *            division to use
     * @param store
     *            store to use
     * @return delete operation to remove all yellow tag data
     *         for the given division and store 
     */
    private ContentProviderOperation getYellowTagDeleteOperation(String division, String store) {
        return ContentProviderOperation.newDelete(YellowTagUriDelegate.buildUri(
                division, store)).build();
    }

    /**
     * Method that gets all the insert operations needed to add all
     * of the yellow tag items that were provided from the backend
     * 
     * @param yellowTagItems
     *            list of yellow tag items to insert in the database
     * @return list of content provider operations to execute to write data to the database
     */
    protected List<ContentProviderOperation> getYellowTagInsertOperations(List<YellowTag> yellowTagItems) {
        // Insert the items to the Local Database
        ContentValues contentValues;
        Uri insertUri = YellowTagUriDelegate.YELLOW_TAG_ITEMS_URI;
        List<ContentProviderOperation> insertContentProviderOperations = new ArrayList<>();
        // An empty list produces only the delete, which clears the store's items.
        for (YellowTag yellowTagItem : yellowTagItems) {
            contentValues = YellowTagSQLSchema.convertToContentValues(yellowTagItem);
            insertContentProviderOperations.add(ContentProviderOperation.newInsert(insertUri)
                    .withValues(contentValues).build());
        }
        return insertContentProviderOperations;
    }
}
