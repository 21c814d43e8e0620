package com.taltelin.mobile.shoppinglist.domain;

import android.content.ContentResolver;
import android.database.Cursor;

/**
 * A class which represents an item from Usuals
 */
public class Usual extends Item {

    /**
     * A constructor to create a Usual object
     * @param rowId the id of this usual in this table
     * @param itemId the item id of this usual from a source
     * @param categoryId the category id
     * @param categoryName the category name
     * @param itemName the item name
     */
    public Usual(long rowId, String itemId, String categoryId, String categoryName, String itemName,
        String imageFileUrl, String smallImageFileUrl, String size, String sourceId, int qty){
        // The source is always Usuals, whatever the caller means to pass, so the upper(source)
        // queries below find these rows.
        super(rowId, itemId, categoryId, categoryName, itemName,
                imageFileUrl, smallImageFileUrl, size, ItemSource.Usuals.toString(), 
                sourceId, qty);
    }

    /**
     * A constructor to create a Usual object
     * @param rowId the id of this usual in this table
     * @param itemId the item id of this usual from a source
     * @param categoryId the category id
     * @param categoryName the category name
     * @param itemName the item name
     * @param imageFileUrl the image file url
     * @param smallImageFileUrl the small image file url
     * @param size the size
     * @param sourceId the source id
     */
    public Usual(long rowId, String itemId, String categoryId, String categoryName, String itemName,
        String imageFileUrl, String smallImageFileUrl, String size, String sourceId){
        super(rowId, itemId, categoryId, categoryName, itemName,
                imageFileUrl, smallImageFileUrl, size, ItemSource.Usuals.toString(), 
                sourceId, 0);
    }

    /**
     * A utility method to get a list of all usuals
     * @param contentResolver the content resolver used to retrieve data from a content provider
     * @return the cursor returned from the content provider
     */
    public static Cursor getAllUsualsCursor(ContentResolver contentResolver) {
        // Comparing upper-cased values makes the source match ignore case. Results are ordered by
        // itemCache._id.
        String where = "upper(source) = ?";
        String[] selectionArgs = {ItemSource.Usuals.toString().toUpperCase()};
        Cursor cursor =
                contentResolver.query(
                    buildUriForItems(), null, where, selectionArgs,
                    "itemCache._id");

        return cursor;
    }
    
    /**
     * Get a list of all usuals which has qtyOnList.
     * @param contentResolver the content resolver used to retrieve data from a content provider
     * @return the cursor returned from the content provider
     */
    public static Cursor getAllUsualsWithCountCursor(ContentResolver contentResolver, String listId) {
        // Same filter and order as getAllUsualsCursor, but this uri joins in quantities for the
        // given list.
        String where = "upper(source) = ?";
        String[] selectionArgs = {ItemSource.Usuals.toString().toUpperCase()};
        Cursor cursor =
                contentResolver.query(
                    buildUriForItemsWithShoppingListQty(listId), null, where, selectionArgs,
                    "itemCache._id");

        return cursor;
    }

    /**
     * A utility method to determine if the user has at least one usual
     * @param contentResolver the content resolver used to retrieve data from a content provider
     * @return whether the usuals table has at least one usual
     */
    public static boolean hasUsuals(ContentResolver contentResolver) {
        Cursor usualsCursor = getAllUsualsCursor(contentResolver);

        boolean hasUsuals = false;
        // A null cursor counts as no usuals.
        if (usualsCursor != null && usualsCursor.getCount() > 0) {
            hasUsuals = true;
        }

        // The cursor is closed here because it is only used to count rows.
        if (usualsCursor != null) {
            usualsCursor.close();
        }

        return hasUsuals;
    }

}
