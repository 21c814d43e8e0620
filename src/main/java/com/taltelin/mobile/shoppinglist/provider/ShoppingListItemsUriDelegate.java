package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.db.SelectionArgumentHelper;

import java.util.Date;
import java.util.List;

/**
 * Delegate for the items of one shopping list; the list row id is the second uri path segment.
 */
public class ShoppingListItemsUriDelegate extends BulkContentProviderUriDatabaseDelegate {
    @Override
    protected final String insertTable() {
        return "shoppingListItem";
    }

    @Override
    public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {
    	SelectionArgumentHelper.SelectionArguments args = buildArguments(uri, selection, selectionArgs);
        return db.query("shoppingListItem", projection, args.selection, args.selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public final int delete(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String selection, final String[] selectionArgs) {
    	SelectionArgumentHelper.SelectionArguments args = buildArguments(uri, selection, selectionArgs);
		return db.delete("shoppingListItem", args.selection, args.selectionArgs);
	}

	@Override
    public final Uri insert(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final ContentValues cv) {
        final long rowID = db.insert("shoppingListItem", null, cv);
        // A failed insert (-1) is still returned appended to the uri, and no change notification
        // is sent.
        return Uri.withAppendedPath(uri, String.valueOf(rowID)); 
    }

    @Override
    public final int bulkInsert(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final ContentValues[] values) {
        return super.bulkInsert(cp, db, uri, values);
    }

    @Override
    public final int update(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final ContentValues cv, final String selection, final String[] selectionArgs) {
    	SelectionArgumentHelper.SelectionArguments args = buildArguments(uri, selection, selectionArgs);
		// Every update stamps the lastUpdate column
		ContentValues cvs = cv;
		// A null ContentValues becomes an empty one so lastUpdate can still be set. A
		// caller-supplied object is modified in place.
		if (cv == null) {
			cvs = new ContentValues();
		}
		// Milliseconds since the epoch, set even if the caller supplied a lastUpdate value.
		cvs.put("lastUpdate", new Date().getTime());
        return db.update("shoppingListItem", cvs, args.selection, args.selectionArgs);
    }

	private static SelectionArgumentHelper.SelectionArguments buildArguments(final Uri uri,
			final String selection, final String[] selectionArgs) {
		List<String> paths = uri.getPathSegments();
        // Segment 1 is the list row id; this filter is always applied, so no operation reaches
        // another list's items.
        String shoppingListRowId = paths.get(1);
		
        final String baseSelection = "shoppingListRowId = ? ";
        final String[] baseSelectionArgs = new String[] {shoppingListRowId}; 
		SelectionArgumentHelper.SelectionArguments args =
				new SelectionArgumentHelper.SelectionArguments(baseSelection, baseSelectionArgs);
        return SelectionArgumentHelper.concatSelectionArgs(args,
        		new SelectionArgumentHelper.SelectionArguments(selection, selectionArgs));
	}
}
