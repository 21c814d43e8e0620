package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;

/**
 * Delegate for the shoppingListCategory table.
 */
public class ShoppingListCategoriesUriDelegate extends BulkContentProviderUriDatabaseDelegate {

	@Override
	protected final String insertTable() {
		return "shoppingListCategory";
	}

	@Override
	public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String[] projection, final String selection, final String[] selectionArgs,
			final String sortOrder) {
		return db.query("shoppingListCategory", projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public final Uri insert(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final ContentValues cv) {
		final long rowID = db.insert("shoppingListCategory", null, cv);
        // A row id of -1 means the insert failed; it is reported as an SQLException instead of a
        // uri.
        if (rowID > 0) {
            return Uri.withAppendedPath(uri, String.valueOf(rowID));
        }
        throw new SQLException("Failed to insert row into " + uri);
	}
	
	@Override
	public final int delete(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String selection, final String[] selectionArgs) {
		return db.delete("shoppingListCategory", selection, selectionArgs);
	}

	@Override
	public final int bulkInsert(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final ContentValues[] values) {
		// Unlike the item cache delegate, this bulk insert sends no change notification of its
		// own.
		return super.bulkInsert(cp, db, uri, values);
	}
}
