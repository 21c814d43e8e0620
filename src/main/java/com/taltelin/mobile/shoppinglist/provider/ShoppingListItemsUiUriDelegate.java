package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import java.util.Arrays;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.log.Log;

/**
 * Delegate for the shopping list UI query by shopping list row id (last uri path segment):
 * unchecked items ordered by category, type and name, followed by checked items ordered by name.
 */
public class ShoppingListItemsUiUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    /**
     * The row id filter is the first "?". categoryCount counts clipped coupons in the item's
     * category, and the literal 0 pads the column count so it lines up for the UNION.
     */
    private final static String SHOPPING_LIST_UNCHECKED_ITEMS_QUERY =
                "SELECT * FROM (" +
                    "SELECT " +
                    "_id, " +
                    "shoppingListId, " +
                    "shoppingListItemId, " +
                    "categoryName, " +
                    "checkedStatus, " +
                    "itemName, " +
                    "productName, " +
                    "quantity, " +
                    "type, " +
                    "description, " +
                    "size, " +
                    "imageFileUri, " +
                    "smallImageFileUri, " +
                    "source, " +
                    "sourceId, " +
                    "lastUpdate, " +
                    "syncAction, " +
                    "shoppingListRowId, " +
                    "categoryId, " +
                    "circularExpirationDate, " +
                    "0, " +
                    "(select count(*) from coupon where " +
                    "couponCategory" +
                    " = " + "shoppingListItemTableAlias.categoryName and " +
                    "addedToCard = 1" +
                    ") AS categoryCount " +
                    "FROM shoppingListItem shoppingListItemTableAlias " +
                    "WHERE shoppingListRowId = ? AND " +
                    "checkedStatus = 0" +
                    " AND syncAction<>3)";

    /**
     * Column order mimics the item queries so the coupons could share their cursor layout; this
     * constant is not referenced in the query below.
     */
    private final static String COUPONS_ITEMS_QUERY =
            "SELECT * FROM (" +
                    "SELECT " +
                    "_id," +
                    "couponId, " +
                    "couponId" +
                    ", " +
                    "couponCategory, " +
                    "0," +
                    "couponTitle, " +
                    "0, " +
                    "3," +
                    "couponDescription," +
                    "'Coupon'," +
                    "couponImage, " +
                    "couponPopularity, " +
                    "0," +
                    "0," +
                    "'0'," +
                    "couponExpirationDate, " +
                    "couponProcessing, " +
                    "0 " +
                    "AS categoryCount " +
                    "FROM " +
                    "coupon couponTableAlias " +
                    "WHERE " +
                    "addedToCard = 1)";

    /**
     * The second "?" binds here. The ORDER BY inside the subquery places checked items by name
     * after the unchecked ones.
     */
    private final static String SHOPPING_LIST_CHECKED_ITEMS_QUERY =
        "SELECT * FROM (" +
            "SELECT " +
                "_id, " +
                "shoppingListId, " +
                "shoppingListItemId, " +
                "categoryName, " +
                "checkedStatus, " +
                "itemName, " +
                "productName, " +
                "quantity, " +
                "type, " +
                "description, " +
                "size, " +
                "imageFileUri, " +
                "smallImageFileUri, " +
                "source, " +
                "sourceId, " +
                "lastUpdate, " +
                "syncAction, " +
                "shoppingListRowId, " +
                "categoryId, " +
        		"circularExpirationDate, " +
        		"0, " +
        		"0 AS categoryCount "+
            "FROM " +
                "shoppingListItem" +
            " WHERE " +
                "shoppingListRowId = ? AND " +
                "checkedStatus = 1" +
                " AND syncAction<>3" +
            " ORDER BY itemName ASC " +
            ")";

    /**
     * Unchecked items are sorted by categoryName, then type, then itemName, before the union.
     */
    private static String ALL_UNCHECKED_QUERY =
                    "SELECT * FROM ( " + SHOPPING_LIST_UNCHECKED_ITEMS_QUERY +
                    " ORDER BY " +
                    "categoryName, type, " +
                    "itemName" +
                ")";

    /**
     * UNION ALL puts unchecked rows ahead of checked rows and keeps duplicates; both parts must
     * have the same column count.
     */
    private final static String SHOPPING_LIST_ITEMS_QUERY =
        "SELECT * FROM ( " + ALL_UNCHECKED_QUERY +
        " UNION ALL " + SHOPPING_LIST_CHECKED_ITEMS_QUERY + ")";


    @Override
    public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {

        String shoppingListRowId = uri.getLastPathSegment();
        // the row id appears twice in the query, once per sub query
        String[] sArgs = new String[] {shoppingListRowId, shoppingListRowId} ;
        Cursor shoppingListItemsCursor = db.rawQuery(SHOPPING_LIST_ITEMS_QUERY, sArgs);

        Log.v("ShoppingListItemsUiUriDelegate", "query issuing setNotificationUri for cursor size:" +
                shoppingListItemsCursor.getCount() +  " for uri <" + uri + ">");
        // The cursor is notified for changes to this uri, and from Android 10 (where a cursor can
        // take several uris) also to the coupon uri set below.
        shoppingListItemsCursor.setNotificationUri(cp.getContext().getContentResolver(), uri);

        Log.v("ShoppingListItemsUiUriDelegate", "query issuing setNotificationUri for cursor size:"
                + shoppingListItemsCursor.getCount()
                 + " for uri <" + Coupon.CONTENT_URI_COUPONS + ">");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shoppingListItemsCursor.setNotificationUris(cp.getContext().getContentResolver(),
                    Arrays.asList(uri, Coupon.CONTENT_URI_COUPONS));
        }

        return shoppingListItemsCursor;
    }

}
