/*
 * Serves the weekly ad items URIs from the weeklyAdItem table. A query returns a cursor that
 * watches the URI it was asked for, and each write that changes rows notifies the items root URI,
 * so cursors watching it reload. Single-item URIs reach the same code, which does not read the id
 * from the path; callers narrow the rows through selection.
 */
package com.taltelin.mobile.weeklyads.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemSQLSchema;

/**
 * Reads and writes the weeklyAdItem table for the weekly ad items URIs; observers of the items
 * URI are told of each change.
 */
public class WeeklyAdItemsUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    /**
     * Names the table for the base class, since bulkInsert below leaves the writing to super.
     */
    @Override
    protected String insertTable() {
        return WeeklyAdItemSQLSchema.TABLE;
    }

    @Override
    public Cursor query(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(WeeklyAdItemSQLSchema.TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
        // Without a notification URI the cursor would not hear the notifyChange calls below and
        // would keep showing old rows.
        cursor.setNotificationUri(contentProvider.getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values) {
        long id = db.insert(WeeklyAdItemSQLSchema.TABLE, null, values);
        // SQLiteDatabase.insert returns -1 when the row is refused, for example one with a null
        // title, which the table declares not null.
        if (id <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        contentProvider.getContext().getContentResolver()
                .notifyChange(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), null);
        // The id appended is the table's own row key (_id), not the item's id column; a row stored
        // as 42 comes back as the given URI plus /42.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues[] values) {
        int count = super.bulkInsert(contentProvider, db, uri, values);
        if (count > 0) {
            contentProvider.getContext().getContentResolver()
                    .notifyChange(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), null);
        }
        return count;
    }

    @Override
    public int update(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(WeeklyAdItemSQLSchema.TABLE, values, selection, selectionArgs);
        // Updates and deletes that touch no row send no notification, so observers do not reload
        // for nothing.
        if (count > 0) {
            contentProvider.getContext().getContentResolver()
                    .notifyChange(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), null);
        }
        return count;
    }

    @Override
    public int delete(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String selection, String[] selectionArgs) {
        int count = db.delete(WeeklyAdItemSQLSchema.TABLE, selection, selectionArgs);
        if (count > 0) {
            contentProvider.getContext().getContentResolver()
                    .notifyChange(WeeklyAdItemsUriBuilder.buildWeeklyAdItemsUri(), null);
        }
        return count;
    }
}
