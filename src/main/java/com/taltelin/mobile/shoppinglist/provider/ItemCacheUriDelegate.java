package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.log.Log;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Delegate operations for the "itemCache" table. A uri ending in "item" addresses
 * the whole cache, any other last path segment is the row id of one cached item.
 */
public class ItemCacheUriDelegate extends BulkContentProviderUriDatabaseDelegate {

	private final String LOG_TAG = "ItemCacheUriDelegate";
	/**
	 * The LEFT JOIN keeps cached items whose categoryId has no shoppingListCategory row; for
	 * those, categoryName is null.
	 */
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
			" FROM itemCache" +
			" LEFT JOIN shoppingListCategory ON " +
			"itemCache.categoryId = " +
			"shoppingListCategory.categoryId";

	@Override
	protected final String insertTable() {
		return "itemCache";
	}

	@Override
	public final int bulkInsert(final ContentProvider cp, final SQLiteDatabase db,
			final Uri uri, final ContentValues[] values) {
		// Observers of this uri are told of the new rows only after the whole bulk insert has run.
		int valueCount = super.bulkInsert(cp, db, uri, values);
		cp.getContext().getContentResolver().notifyChange(uri, null);
		return valueCount;
	}

	@Override
	public final Uri insert(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final ContentValues cv) {
		// db.insert returns -1 on failure; that value is still appended to the returned uri.
		final long rowID = db.insert("itemCache", null, cv);
		Uri uriToReturn = Uri.withAppendedPath(uri, String.valueOf(rowID));
        // Insert notifies the shopping lists uri, not the item cache uri that bulkInsert notifies.
        cp.getContext().getContentResolver().notifyChange(ShoppingList.buildUriForShoppingLists(), null);
        return uriToReturn;
	}

	@Override
	public final int update(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final ContentValues cv, final String selection, final String[] selectionArgs) {
		String s = selection;
		String[] sArgs = selectionArgs;
		// Any last segment other than "item" is taken as a row id, and the caller's selection and
		// arguments are then dropped.
		String itemRowId = uri.getLastPathSegment();
		if (! "item".equals(itemRowId)) {
			s = "_id = ?";
			sArgs = new String[] {itemRowId};
		}
		int count = db.updateWithOnConflict("itemCache", cv, s, sArgs,
				SQLiteDatabase.CONFLICT_NONE);
		Log.v(LOG_TAG, "update count: " + count);
		return count;
	}

	@Override
	public final int delete(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String selection, final String[] selectionArgs) {
		String s = selection;
		String[] sArgs = selectionArgs;
		String itemRowId = uri.getLastPathSegment();
		// Same rule as update: a row id in the uri replaces the caller's selection, so one call
		// never removes more than that row.
		if (! "item".equals(itemRowId)) {
			s = "_id = ?";
			sArgs = new String[] {itemRowId};
		}
		int count = db.delete("itemCache", s, sArgs);
		Log.v(LOG_TAG, "deleted count: " + count);
		return count;
	}

	@Override
	public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String[] projection, final String selection, final String[] selectionArgs,
			final String sortOrder) {

		String selectQString = SELECT_QUERY;
		String[] sArgs = selectionArgs;
		// An explicit selection is used as given; otherwise the uri may name a single cached item.
		if (selection != null) {
			// The selection is inserted as raw SQL, and its arguments fill its "?" marks in order.
			selectQString += " WHERE " + selection;
		} else {
			String itemRowId = uri.getLastPathSegment();
			if (!"item".equals(itemRowId)) {
				// Represents only a specific cached item.
				selectQString += " WHERE itemCache._id = ?";
				// addAll copes with a null sArgs, so a query without arguments still ends up with
				// just the row id.
				sArgs = ArrayUtils.addAll(sArgs, itemRowId);
			}
		}

        selectQString = buildOrderBy(sortOrder, selectQString);
        return db.rawQuery(selectQString, sArgs);
	}

	/**
	 * Shared with the count delegate. "categoryName" is qualified because both joined tables may
	 * carry such a column; any other sort order is appended verbatim. A null or empty sort order
	 * leaves the query unsorted.
	 */
	public static String buildOrderBy(String sortOrder, String selectQString) {
	    String selectString = selectQString;

	    if (sortOrder != null && sortOrder.length() > 0) {
            selectString += " ORDER BY ";
            if (sortOrder.equals("categoryName")) {
                selectString += "shoppingListCategory.categoryName";
            } else {
                selectString += sortOrder;
            }
        }
	    return selectString;
	}
}
