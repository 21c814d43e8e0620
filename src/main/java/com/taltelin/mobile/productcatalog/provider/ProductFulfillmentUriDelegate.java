package com.taltelin.mobile.productcatalog.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;

/**
 * Plain table access to productFulfillment.
 */
public class ProductFulfillmentUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    /**
     * Selection matching one upc in one division and store; arguments go in order upc, division,
     * store.
     */
    public static final String QUERY_STATEMENT =
            "upc"
                    + "=?"
                    + " AND "
                    + "division"
                    + "=?"
                    + " AND "
                    + "store"
                    + "=?";

    @Override
    public Cursor query(@NonNull TaltelinContext context,
                        @NonNull ContentProvider contentProvider,
                        @NonNull SQLiteDatabase readableDatabase,
                        @NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        return readableDatabase.query("productFulfillment",
                                      projection,
                                      selection,
                                      selectionArgs,
                                      null,
                                      null,
                                      sortOrder);
    }

    /**
     * Must name the same table as insert so bulk and single inserts agree.
     */
    @Override
    protected String insertTable() {
        return "productFulfillment";
    }

    @Override
    public Uri insert(@NonNull TaltelinContext context,
                      @NonNull ContentProvider contentProvider,
                      @NonNull SQLiteDatabase writeDatabase,
                      @NonNull Uri uri,
                      @NonNull ContentValues contentValues) {

        // replace overwrites a conflicting row, so repeated inserts refresh rather than duplicate.
        writeDatabase.replace("productFulfillment", null, contentValues);
        return uri;
    }

    @Override
    public int delete(TaltelinContext context,
                      ContentProvider contentProvider,
                      SQLiteDatabase writeDatabase,
                      Uri uri,
                      String selection,
                      String[] selectionAgs) {
        // A null selection clears the whole table.
        return writeDatabase
                .delete("productFulfillment",
                        selection,
                        selectionAgs);
    }
}
