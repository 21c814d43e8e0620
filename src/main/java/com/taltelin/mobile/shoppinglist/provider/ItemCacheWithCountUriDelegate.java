package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Searches the item cache for a uri path that includes a shopping list id. Each row carries a
 * qtyOnList column with the quantity of the same item on that shopping list.
 */
public class ItemCacheWithCountUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    private final String LOG_TAG = "ItemCacheWithCountUriDelegate";
    /**
     * The subquery's "?" is the shopping list id, and it comes first among the query's arguments,
     * so it must stay ahead of any WHERE placeholders. Rows with syncAction 3 are ignored, and no
     * match gives 0 instead of null.
     */
    private static final String QTY_QUERY = "ifnull(" +
            "(select shoppingListItem.quantity" +
            " from shoppingListItem" +
            " where itemCache.itemName" +
            " = shoppingListItem.itemName" +
            " AND shoppingListItem.syncAction" +
            " <> 3" +
            " and itemCache.categoryId" +
            " = shoppingListItem.categoryId" +
            " and shoppingListItem.shoppingListId" +
            " = ?)" +
            ", 0) as qtyOnList";
    private final static String SELECT_QUERY = "SELECT " +
            "itemCache._id, " +
            "itemCache.itemId, " +
            "itemCache.categoryId, " +
            "shoppingListCategory.categoryName, " +
            "itemCache.itemName, " +
            "itemCache.imageFileUrl, " +
            "itemCache.smallImageFileUrl, " +
            "itemCache.size, " +
            "itemCache.source, " +
            "itemCache.sourceId" +
            ", " + QTY_QUERY +
            " FROM itemCache" +
            " LEFT JOIN shoppingListCategory ON " +
            "itemCache.categoryId = " +
            "shoppingListCategory.categoryId";

    @Override
    public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {
        String selectQString = SELECT_QUERY;
        List<String> paths = uri.getPathSegments();
        // Path segment 1 is the shopping list id; a uri with fewer than two segments throws
        // IndexOutOfBoundsException.
        String[] sArgs = new String[] {paths.get(1)}; // shoppingListId in path Args
        if (selection != null) {
            selectQString += " WHERE " + selection;
            // Caller arguments follow the list id, matching the placeholder order in the SQL.
            sArgs = ArrayUtils.addAll(sArgs, selectionArgs);
        } else if (paths.size() > 2) {
            // the query is for a single specific item, modify the query appropriately
            selectQString += " WHERE itemCache._id = ?";
            final int qtyArgIdx = 2;
            // Segment 2 is the cached item's _id; it binds the WHERE placeholder after the list
            // id.
            sArgs = ArrayUtils.add(sArgs, paths.get(qtyArgIdx));
        }

        selectQString = ItemCacheUriDelegate.buildOrderBy(sortOrder, selectQString);

        return db.rawQuery(selectQString, sArgs);
    }
}
