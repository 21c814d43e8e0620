package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;

/**
 * Delegate for managing the circular stores.
 */
public class CircularStoresUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    @Override
    public final Uri insert(ContentProvider provider, SQLiteDatabase db, Uri uri,
            ContentValues initialValues) {
        // The Division and Store Numbers are used
        // to build the URI for notify...
        String divisionNumber = initialValues
                .getAsString("divisionNumber");
        // If either value is absent, getAsString returns null and the returned URI contains the
        // text "null".
        String storeNumber = initialValues
                .getAsString("storeNumber");
        long rowId = db.insert("circularStore", null, initialValues);
        // db.insert returns -1 on failure. Any positive row id counts as success.
        if (rowId > 0) {
            Uri circularStoreUri = Uri.withAppendedPath(uri,
                    String.format("%s/%s", divisionNumber, storeNumber));
            provider.getContext().getContentResolver().notifyChange(circularStoreUri, null);
            return circularStoreUri;
        }
        // A failed insert is reported by exception rather than by returning null.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public final int update(ContentProvider provider, SQLiteDatabase db, Uri uri,
            ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        if (values.size() == 0) {
            // no update necessary
            count = 0;
        } else {
            count = db.update("circularStore", values, where,
                    whereArgs);
            if (count > 0) {
                provider.getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return count;
    }

    @Override
    public final int delete(ContentProvider provider, SQLiteDatabase db, Uri uri,
            String where, String[] whereArgs) {
        // Unlike the single-store delegate, this one deletes by the caller's where, so a null
        // where removes every row.
        int numberOfRowsUpdated = 0;

        numberOfRowsUpdated = db.delete("circularStore", where,
                whereArgs);
        if (numberOfRowsUpdated > 0) {
            provider.getContext().getContentResolver().notifyChange(uri, null);
        }
        return numberOfRowsUpdated;
    }
}
