package com.taltelin.mobile.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A delegate whose bulk insert writes each row into {@link #insertTable()} in one transaction.
 */
public abstract class BulkContentProviderUriDatabaseDelegate
        extends BaseContentProviderUriDatabaseDelegate {

    /**
     * @return the table that bulk inserts write to
     */
    protected abstract String insertTable();

    /**
     * Inserts every row in one transaction.
     *
     * @return the number of rows written
     */
    @Override
    public int bulkInsert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues[] values) {
        int count = 0;
        if (values == null) {
            return count;
        }
        String table = insertTable();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (value != null && db.insert(table, null, value) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }
}
