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
 * Plain table access to productCatalogCache; selection and arguments go straight to SQLite.
 */
public class ProductCatalogCacheUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    @Override
    public Cursor query(@NonNull TaltelinContext context,
                        @NonNull ContentProvider contentProvider,
                        @NonNull SQLiteDatabase readableDatabase,
                        @NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        return readableDatabase.query("productCatalogCache",
                projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Table name used by the bulk insert base class; must match the table used in insert.
     */
    @Override
    protected String insertTable() {
        return "productCatalogCache";
    }

    @Override
    public Uri insert(@NonNull TaltelinContext context, @NonNull ContentProvider contentProvider,
                      @NonNull SQLiteDatabase writeDatabase, @NonNull Uri uri,
                      @NonNull ContentValues contentValues) {

        // replace overwrites a row that conflicts on a unique key instead of failing, so inserting
        // again refreshes cached data.
        writeDatabase
                .replace("productCatalogCache", null, contentValues);
        // Returns the request URI, not a row URI, so callers get no row id.
        return uri;
    }

    @Override
    public int delete(TaltelinContext context,
                      ContentProvider contentProvider,
                      SQLiteDatabase writeDatabase,
                      Uri uri,
                      String selection,
                      String[] selectionAgs) {
        // A null selection deletes every row in the table.
        return writeDatabase
                .delete("productCatalogCache", selection,
                        selectionAgs);
    }
}
