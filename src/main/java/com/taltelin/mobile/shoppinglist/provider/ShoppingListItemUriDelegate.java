package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.db.SelectionArgumentHelper;

import java.util.List;

/**
 * Delegate for a single shopping list item; the uri path holds the shopping list row id
 * as second and the item row id as third segment.
 */
public class ShoppingListItemUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    @Override
    public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {
    	SelectionArgumentHelper.SelectionArguments args = buildArguments(uri, selection, selectionArgs);
        return db.query("shoppingListItem", null, args.selection, args.selectionArgs,
        		 null, null, sortOrder);
    }

    @Override
    public final int update(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final ContentValues cv, final String selection, final String[] selectionArgs) {
    	SelectionArgumentHelper.SelectionArguments args = buildArguments(uri, selection, selectionArgs);
        return db.update("shoppingListItem", cv, args.selection, args.selectionArgs);
    }
    
    @Override
    public final int delete(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String selection, final String[] selectionArgs) {
    	SelectionArgumentHelper.SelectionArguments args = buildArguments(uri, selection, selectionArgs);
		return db.delete("shoppingListItem", args.selection, args.selectionArgs);
	}

	private static SelectionArgumentHelper.SelectionArguments buildArguments(final Uri uri,
			final String selection, final String[] selectionArgs) {
    	List<String> paths = uri.getPathSegments();
    	// Segment 1 is the list row id and segment 2 the item row id; shorter paths throw
    	// IndexOutOfBoundsException.
    	String shoppingListRowId = paths.get(1);
    	String shoppingListItemRowId = paths.get(2);
    	
        final String baseSelection = "shoppingListRowId = ? AND " +
        		"_id = ? ";
    	final String[] baseArgs = new String[] {shoppingListRowId, shoppingListItemRowId};

    	// The row-id filter is always applied, and the caller's selection can only narrow it
    	// further.
    	SelectionArgumentHelper.SelectionArguments args =
    			new SelectionArgumentHelper.SelectionArguments(baseSelection, baseArgs);
        return SelectionArgumentHelper.concatSelectionArgs(args,
        		new SelectionArgumentHelper.SelectionArguments(selection, selectionArgs));
	}
}
