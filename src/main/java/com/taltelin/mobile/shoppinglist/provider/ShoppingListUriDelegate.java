package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.db.SelectionArgumentHelper;

/**
 * Delegate for URIs regarding lists.
 */
public class ShoppingListUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    @Override
    public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final String[] projection, final String selection, final String[] selArgs,
            final String sortOrder) {
        SelectionArgumentHelper.SelectionArguments args = buildArgs(uri, selection, selArgs);
        return db.query("shoppinglist", projection, args.selection, args.selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public final int update(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final ContentValues cv, final String selection, final String[] selectionArgs) {
        SelectionArgumentHelper.SelectionArguments args = buildArgs(uri, selection, selectionArgs);

        int updated = db.update("shoppinglist", cv, args.selection, args.selectionArgs);

        // The single list uri and the collection uri are both notified so that detail and overview
        // screens refresh.
        cp.getContext().getContentResolver().notifyChange(uri, null);
        cp.getContext().getContentResolver().notifyChange(ShoppingList.buildUriForShoppingLists(),
                null);
        return updated;
    }

    @Override
    public final int delete(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
			final String selection, final String[] selectionArgs) {
        SelectionArgumentHelper.SelectionArguments args = buildArgs(uri, selection, selectionArgs);
        int deleted = db.delete("shoppinglist", args.selection, args.selectionArgs);

        cp.getContext().getContentResolver().notifyChange(uri, null);
        cp.getContext().getContentResolver().notifyChange(ShoppingList.buildUriForShoppingLists(),
                null);
        return deleted;
	}
    
	private static SelectionArgumentHelper.SelectionArguments buildArgs(final Uri uri,
			final String selection, final String[] selectionArgs) {
        // shoppinglist uri always has an argument representing _id
        final String shoppingListRowId = uri.getPathSegments().get(1);

        final String baseSelection = "_id = ?";
        final String[] baseSelectionArgs = new String[] {shoppingListRowId}; 
        final SelectionArgumentHelper.SelectionArguments args =
                new SelectionArgumentHelper.SelectionArguments(baseSelection, baseSelectionArgs);
        // The caller's selection is combined with the _id filter, so at most the one list row is
        // affected.
        return SelectionArgumentHelper.concatSelectionArgs(args,
                new SelectionArgumentHelper.SelectionArguments(selection, selectionArgs));
	}
}
