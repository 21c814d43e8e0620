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
 * Plain access to productLocationCache, with a default projection.
 */
public class ProductLocationUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    /**
     * Arguments go in order upc, storeNumber, division.
     */
    public static final String SINGLE_UPC_QUERY =
            "upc =?"
                    + " AND "
                    + "storeNumber"
                    + " =?"
                    + " AND "
                    + "division" + " =? ";

    @Override
    public Cursor query(@NonNull TaltelinContext context,
                        @NonNull ContentProvider contentProvider,
                        @NonNull SQLiteDatabase readableDatabase,
                        @NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        // A null projection would select every column, so it defaults to the aisle fields and upc.
        if (projection == null) {
            projection = new String[]{"aisleNumber",
                    "aisleDesc",
                    "aisleSortValue",
                    "upc"};
        }

        return readableDatabase.query("productLocationCache",
                projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    protected String insertTable() {
        return "productLocationCache";
    }

    @Override
    public Uri insert(@NonNull TaltelinContext context, @NonNull ContentProvider contentProvider,
                      @NonNull SQLiteDatabase writeDatabase, @NonNull Uri uri,
                      @NonNull ContentValues contentValues) {
        // replace returns the new row id, or -1 on failure, which then ends up in the returned
        // URI.
        long id =  writeDatabase
                .replace("productLocationCache", null, contentValues);
        return uri.buildUpon().appendPath(Long.toString(id)).build();
    }

    @Override
    public int delete(TaltelinContext context, ContentProvider contentProvider,
                      SQLiteDatabase writeDatabase, Uri uri, String selection,
                      String[] selectionAgs) {
        // A null selection clears the whole table.
        return writeDatabase
                .delete("productLocationCache", selection,
                        selectionAgs);
    }
}
