package com.taltelin.mobile.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * What the {@link ApplicationContentProvider} hands a request to: one delegate answers the URI
 * paths that an {@link SQLSchema} registers for it, on the provider's database.
 */
public interface ContentProviderUriDatabaseDelegate {

    /**
     * Delegate method for ContentProvider.query().
     *
     * @param taltelinContext the application's context, null when the application gives none
     * @param contentProvider the provider the call came to
     * @param db the database to read
     * @param uri the URI of the query
     * @param projection the columns to return
     * @param selection the where clause
     * @param selectionArgs the where clause arguments
     * @param sortOrder the sort order
     * @return a Cursor over the matching rows
     */
    Cursor query(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    /**
     * Delegate method for ContentProvider.insert().
     *
     * @return the URI of the new row
     */
    Uri insert(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, ContentValues values);

    /**
     * Delegate method for ContentProvider.bulkInsert().
     *
     * @return the number of rows inserted
     */
    int bulkInsert(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, ContentValues[] values);

    /**
     * Delegate method for ContentProvider.update().
     *
     * @return the number of rows changed
     */
    int update(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, ContentValues values, String selection,
            String[] selectionArgs);

    /**
     * Delegate method for ContentProvider.delete().
     *
     * @return the number of rows removed
     */
    int delete(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);
}
