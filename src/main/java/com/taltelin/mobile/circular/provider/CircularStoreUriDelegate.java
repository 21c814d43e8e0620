package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;

import java.util.List;

/**
 * CircularStoreUriDelegate is the manner by which we perform database actions when handling a URI
 * relating to a specific "circular" store. Path segments 1 and 2 of the URI hold:
 * <code>*</code> - (divisionNumber)</br> <code>/*</code> - (storeNumber)
 */
public class CircularStoreUriDelegate extends BaseContentProviderUriDatabaseDelegate {
    /**
     * Placeholders bind division then store, taken from path segments 1 and 2.
     */
    private static final String WHERE = String.format("%s = ? AND %s = ?",
            "divisionNumber",
            "storeNumber");

    @Override
    public final Cursor query(ContentProvider provider, SQLiteDatabase db, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // The caller's selection and selectionArgs are ignored. Only the path decides which row is
        // read.
        String[] args = selectionArgsFromUri(uri);
        Cursor c = db.query("circularStore", null, WHERE, args, null,
                null, sortOrder);
        c.setNotificationUri(provider.getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public final int update(ContentProvider provider, SQLiteDatabase db, Uri uri, ContentValues values,
            String where, String[] whereArgs) {
        int numberOfRowsUpdated = 0;
        if (values.size() == 0) {
            // no update necessary
            numberOfRowsUpdated = 0;
        } else {
            // Don't let users set the division and store numbers.
            if (values.containsKey("divisionNumber")
                    || values.containsKey("storeNumber")) {
                // The key columns come from the URI, and changing them would move the row out from
                // under that URI.
                throw new IllegalArgumentException();
            }
            String[] args = selectionArgsFromUri(uri);
            numberOfRowsUpdated = db.update("circularStore", values,
                    WHERE, args);
            if (numberOfRowsUpdated > 0) {
                provider.getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return numberOfRowsUpdated;
    }

    @Override
    public final int delete(ContentProvider provider, SQLiteDatabase db, Uri uri, String where,
            String[] whereArgs) {
        String[] args = selectionArgsFromUri(uri);
        // The caller's where is ignored. No change notification is sent.
        int numberOfRowsUpdated = db.delete("circularStore",
                WHERE, args);
        return numberOfRowsUpdated;
    }

    /**
     * The URI must have at least three segments, or get(2) throws.
     */
    private static String[] selectionArgsFromUri(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        return new String[] {
                pathSegments.get(1), pathSegments.get(2)
        };
    }
}
