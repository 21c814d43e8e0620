/*
 * Serves one SQLite table of the application content provider for a URI; subclasses name the table
 * through table(), and each method here reads or writes only that table. Each insert, bulk insert,
 * update and delete notifies the request URI afterwards, so cursors that query registered on that
 * URI are told to reload. Notification is skipped when the provider has no context.
 */
package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;

/**
 * Reads and writes the rows of one coupon table of the application content provider, and tells
 * the observers of the URI of each change.
 */
public abstract class CouponTableUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    /**
     * @return the table this delegate reads and writes
     */
    protected abstract String table();

    /**
     * Gives the base class's bulk insert the same table that the single-row methods use.
     */
    @Override
    protected String insertTable() {
        return table();
    }

    @Override
    public Cursor query(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(table(), projection, selection, selectionArgs, null, null,
                sortOrder);
        // With no context there is no resolver to register on, so the cursor is returned without
        // change notification.
        if (contentProvider.getContext() != null) {
            cursor.setNotificationUri(contentProvider.getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row can't be written; observers are notified
        // even then.
        long rowId = db.insert(table(), null, values);
        notifyChange(contentProvider, uri);
        // A new row 7 on a coupon URI gives that URI with "/7" appended, and a failed insert gives
        // null.
        return rowId == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(rowId));
    }

    @Override
    public int bulkInsert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues[] values) {
        // The base class writes the rows into insertTable(); this method then sends one
        // notification for the whole batch.
        int count = super.bulkInsert(contentProvider, db, uri, values);
        notifyChange(contentProvider, uri);
        return count;
    }

    @Override
    public int update(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(), values, selection, selectionArgs);
        notifyChange(contentProvider, uri);
        return count;
    }

    @Override
    public int delete(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String selection, String[] selectionArgs) {
        int count = db.delete(table(), selection, selectionArgs);
        notifyChange(contentProvider, uri);
        return count;
    }

    /**
     * A null observer excludes no one, so every observer of the URI is called, including the one
     * that made the change.
     */
    protected void notifyChange(ContentProvider contentProvider, Uri uri) {
        if (contentProvider.getContext() != null) {
            contentProvider.getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
