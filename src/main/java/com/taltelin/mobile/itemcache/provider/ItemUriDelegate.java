/*
 * Maps each provider operation straight onto the itemCache table. Queries, updates and deletes all
 * run against that table whatever the URI says, and the incoming URI is used only to build the
 * result of insert.
 */
package com.taltelin.mobile.itemcache.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.itemcache.sql.ItemCacheSQLSchema;
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;

/**
 * Plain access to the item cache table; selection and arguments go straight to SQLite. Cursors
 * are told of changes to the items URI, which the item cache service notifies after a reload.
 */
public class ItemUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    @Override
    protected String insertTable() {
        return ItemCacheSQLSchema.TABLE;
    }

    @Override
    public Cursor query(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(ItemCacheSQLSchema.TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(contentProvider.getContext().getContentResolver(),
                Item.buildUriForItems());
        return cursor;
    }

    @Override
    public Uri insert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values) {
        // Appends the new row id, so row 42 inserted through .../item gives .../item/42;
        // SQLiteDatabase.insert returns -1 on failure, which then ends the URI.
        return Uri.withAppendedPath(uri,
                String.valueOf(db.insert(ItemCacheSQLSchema.TABLE, null, values)));
    }

    @Override
    public int update(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; a null selection changes every row of the table.
        return db.update(ItemCacheSQLSchema.TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String selection, String[] selectionArgs) {
        // A null selection deletes every row; the count of deleted rows is returned.
        return db.delete(ItemCacheSQLSchema.TABLE, selection, selectionArgs);
    }
}
