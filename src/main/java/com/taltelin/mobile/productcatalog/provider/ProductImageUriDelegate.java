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
 * Plain access to productImageCache.
 */
public class ProductImageUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    @Override
    public Cursor query(@NonNull TaltelinContext context,
                        @NonNull ContentProvider contentProvider,
                        @NonNull SQLiteDatabase readableDatabase,
                        @NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        // The caller's projection is ignored; only the upc column is ever returned.
        return readableDatabase.query("productImageCache",
                                      new String[]{"upc"}, selection,
                                      selectionArgs, null, null, sortOrder);

    }

    @Override
    protected String insertTable() {
        return "productImageCache";
    }

    @Override
    public Uri insert(@NonNull TaltelinContext context, @NonNull ContentProvider contentProvider,
                      @NonNull SQLiteDatabase writeDatabase, @NonNull Uri uri,
                      @NonNull ContentValues contentValues) {
        // replace overwrites a conflicting row instead of failing.
        writeDatabase
                .replace("productImageCache", null, contentValues);
        return uri;
    }

    @Override
    public int delete(TaltelinContext context, ContentProvider contentProvider,
                      SQLiteDatabase writeDatabase, Uri uri, String selection,
                      String[] selectionAgs) {
        // A null selection deletes every cached image row.
        return writeDatabase
                .delete("productImageCache", selection,
                        selectionAgs);
    }
}
