package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

/**
 * The Uri Delegate for the shopping list content provider
 * 
 *
 */
public class ShoppingListsUriDelegate extends BaseContentProviderUriDatabaseDelegate {
	
	/**
	 * queries the shopping list table directly, with a hard coded table name
	 * 
	 */
	@Override
	public final Cursor query(ContentProvider provider, SQLiteDatabase db, Uri uri,
			String[] projection, String selection, 
			String[] selectionArgs, String sortOrder) {
		
		String sqlTableName = "shoppinglist";
		// The uri is ignored, so a uri naming one list still queries the whole table unless the
		// selection narrows it; no grouping or having clause is applied.
		return db.query(sqlTableName, projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	@Override
	public final Uri insert(ContentProvider provider, SQLiteDatabase db, Uri uri, 
			ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure rather than throwing, so the row id is
		// checked below.
		long rowId = db.insert("shoppinglist", null, values);
		
		// notify listeners of the shopping lists uri, even if the insert failed
		provider.getContext().getContentResolver()
			.notifyChange(ShoppingList.buildUriForShoppingLists(), null);
		
		// Only a positive row id counts as success; the new uri is the request uri with the id
		// appended, e.g. ".../shoppinglists" becomes ".../shoppinglists/7".
		if (rowId > 0) {
			return Uri.withAppendedPath(uri, String.valueOf(rowId));
		}
		
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public final int update(ContentProvider provider, SQLiteDatabase db, Uri uri,
			ContentValues values, String selection, String[] selectionArgs) {
		// Unlike insert, update and delete send no change notification, and the uri is ignored, so
		// a null selection affects every row.
		return db.update("shoppinglist", values, selection, selectionArgs);
	}

	@Override
	public final int delete(ContentProvider provider, SQLiteDatabase db, Uri uri, 
			String selection, String[] selectionArgs) {
		return db.delete("shoppinglist", selection, selectionArgs);
	}

}
