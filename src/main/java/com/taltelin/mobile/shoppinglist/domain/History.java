package com.taltelin.mobile.shoppinglist.domain;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.circular.domain.CircularItem;

/**
 * Item that can be obtained from shopping list history.
 */
public class History extends Item {

	/**
	 * The value that will be used in the database for the source, taken from
	 * the enum's toString value.
	 */
	private static final String HISTORY_SOURCE = ItemSource.History.toString();

	/**
	 * instantiates a {@link History} with the provided values
	 * 
	 * @param rowId
	 * 		the row id of the History item
	 * @param itemId
	 * 		the actual item id
	 * @param categoryId
	 * 		the category id
	 * @param categoryName
	 * 		the category name
	 * @param itemName
	 * 		the item name
	 * @param imageFileUrl
	 * 		the image url
	 * @param smallImageFileUrl
	 * 		the small image url
	 * @param size
	 * 		the size
	 * @param sourceId
	 * 		the sourceId
	 * @param qtyOnList
	 * 		the quantity on the list
	 */
	public History(long rowId, String itemId, String categoryId,
			String categoryName, String itemName, String imageFileUrl,
			String smallImageFileUrl, String size, String sourceId, int qtyOnList) {
		// Every History stores the ItemSource.History name as its source, whatever the caller
		// holds, so rows written from it match the history queries below.
		super(rowId, itemId, categoryId, categoryName, itemName, imageFileUrl,
				smallImageFileUrl, size, HISTORY_SOURCE, sourceId, qtyOnList);
	}

	/**
	 * instantiates a {@link History} with the provided values
	 * 
	 * @param rowId
	 * 		the row id of the History item
	 * @param itemId
	 * 		the actual item id
	 * @param categoryId
	 * 		the category id
	 * @param categoryName
	 * 		the category name
	 * @param itemName
	 * 		the item name
	 * @param imageFileUrl
	 * 		the image url
	 * @param smallImageFileUrl
	 * 		the small image url
	 * @param size
	 * 		the size
	 * @param sourceId
	 * 		the sourceId
	 */
	public History(long rowId, String itemId, String categoryId,
			String categoryName, String itemName, String imageFileUrl,
			String smallImageFileUrl, String size, String sourceId) {
		// Same as the full constructor but with a quantity of zero, for items not tied to a
		// shopping list.
		super(rowId, itemId, categoryId, categoryName, itemName, imageFileUrl,
				smallImageFileUrl, size, HISTORY_SOURCE, sourceId, 0);
	}

	/**
	 * Get a Cursor of the all the history items
	 * 
	 * @param contentResolver
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @return Cursor history items
	 */
	public static Cursor getAllHistoryCursor(ContentResolver contentResolver) {
		Uri uri = buildUriForItems();
		// The source column is compared upper-cased on both sides, so rows whose stored source
		// differs only in case still count as history.
		String selection = "upper(source) = ?";
		String[] selectionArgs = new String[]{
				HISTORY_SOURCE.toUpperCase()
		};
		// Newest rows first, assuming _id grows with each insert; addItemToLocalHistory relies on
		// this by deleting and re-inserting to move an item to the top.
		String sortOrder = "itemCache._id DESC";
		return contentResolver.query(uri, null, selection, selectionArgs,
				sortOrder);
	}

	/**
	 * Get a Cursor of the all the history items plus their quantity on the provided shopping list
	 * 
	 * @param contentResolver
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @param shoppingListId
	 *            the id of the shopping list to take the quantities from
	 * @return Cursor history items
	 */
	public static Cursor getAllHistoryWithCountCursor(
			ContentResolver contentResolver, String shoppingListId) {
		// The URI carries the shopping list id so the provider can join in each item's qtyOnList;
		// Item.READER then sees more than 10 columns.
		Uri uri = buildUriForItemsWithShoppingListQty(shoppingListId);
		String selection = "upper(source) = ?";
		String[] selectionArgs = new String[]{
				HISTORY_SOURCE.toUpperCase()
		};
		String sortOrder = "itemCache._id DESC";
		return contentResolver.query(uri, null, selection, selectionArgs,
				sortOrder);
	}

	/**
	 * Checks to see if history is available
	 * 
	 * @param contentResolver
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * 
	 * @return boolean if items exist in history
	 */
	public static boolean hasHistory(ContentResolver contentResolver) {
		Cursor cursor = getAllHistoryCursor(contentResolver);

		// A null cursor from the resolver is treated the same as an empty history.
		boolean hasHistory = cursor != null && cursor.getCount() > 0;

		if (cursor != null) {
			cursor.close();
		}

		return hasHistory;
	}

	/**
	 * Finds an item in history.
	 * 
	 * @param cr
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @param itemName
	 *            Item name.
	 * @param categoryId
	 *            Item category ID.
	 * @return History-based Item, or null if it couldn't be found.
	 */
	public static Item findItemInHistory(ContentResolver cr, String itemName,
			String categoryId) {
		Item returnItem = null;
		// Matching is by exact itemName and categoryId, so the same name in another category is a
		// different history entry; a null itemName or categoryId as a bind argument may not be
		// accepted by the query.
		String selection = "upper( itemCache.source) = ? AND itemCache.itemName = ? AND itemCache.categoryId = ?";
		String[] selectionArgs = new String[]{
				HISTORY_SOURCE.toUpperCase(), itemName, categoryId
		};
		String sortOrder = "itemCache._id DESC";

		// If duplicates exist, the newest row wins because of the descending sort and moveToFirst.
		Cursor cursor = cr.query(buildUriForItems(), null, selection,
				selectionArgs, sortOrder);
		if (cursor != null && cursor.moveToFirst()) {
			returnItem = Item.READER.readFromCursor(cursor);
		}

		if (cursor != null) {
			cursor.close();
		}

		return returnItem;
	}

	/**
	 * add an item to local history.
	 * 
	 * @param cr
	 *            {@link ContentResolver} to perform to the interaction with the
	 *            db.
	 * @param item
	 *            Item to add
	 * @return Created or updated URI.
	 */
	public static Uri addItemToLocalHistory(ContentResolver cr, Item item) {
		Uri retVal = null;

		// See if we already have this item.
		Item historyItem = findItemInHistory(cr, item.itemName, item.categoryId);
		// An existing entry is removed first so the item is not listed twice and the re-insert
		// gets a fresh, higher _id, placing it at the top of the newest-first order.
		if (historyItem != null) {
			// Delete the item.
			Uri deleteUri = Item.buildUriForItem(historyItem.rowId);
			cr.delete(deleteUri, null, null);
		}

		// Add item to the end of the history.
		ContentValues cv = item.toInsertContentValues();
		// The source is overwritten, so an item of any source (for example a Usual) is stored as
		// history.
		cv.put("source", ItemSource.History.toString());
		retVal = cr.insert(buildUriForItems(), cv);

		return retVal;
	}

	/**
	 * Builds a History from a circular item.
	 *
	 * @param item
	 *            the circular item
	 * @return the new History
	 */
	public static History buildHistoryItem(CircularItem item) {
		// The CircularItem's image URL fills both image fields and its itemId also serves as
		// sourceId; rowId 0 and size null since the item is not yet stored.
		return new History(0, item.itemId, item.categoryId, item.categoryName,
			item.title, item.imageUrl, item.imageUrl, null,
			item.itemId);
	}
}
