package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The interface used for all the delegate content provider interaction by the delegate(s) of the
 * com.taltelin.mobile.digitalcoupons.provider.CouponContentProvider
 * (i.e. CouponUriDelegate, CouponsUriDelegate, etc.)
 *
 */
public interface ContentProviderUriDatabaseDelegate {

    /**
     * Delegate method to handle ContentProvider.getType()
     *
     * @param uri The URI of the provider.
     *
     * @return The type.
     */
    String getType(Uri uri);

    /**
     * Delegate method to handle ContentProvider.query()
     *
     * @param contentProvider The ContentProvider to delegate the call to.
     * @param dbHelper The SQLiteOpenHelper to handle the calls.
     * @param uri The URI of the query.
     * @param projection Selected columns for the query.
     * @param selection The where clause to filter results.
     * @param selectionArgs WHERE clause query arguments
     * @param sortOrder The sort order for the returned rows
     *
     * @return A Cursor over the relevant records in the database.
     */
    Cursor query(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /**
     * Delegate method to handle ContentProvider.insert()
     *
     * @param contentProvider The ContentProvider to delegate the call to.
     * @param dbHelper The SQLiteOpenHelper to handle the calls.
     * @param uri The URI of the provider.
     * @param initialValues The set of values to insert into the database.
     *
     * @return A URI to the newly-inserted item.
     */
    Uri insert(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            ContentValues initialValues);

    /**
     * Delegate method to handle ContentProvider.bulkInsert()
     *
     * @param contentProvider The ContentProvider to delegate the call to.
     * @param dbHelper The SQLiteOpenHelper to handle the calls.
     * @param uri The URI of the provider.
     * @param initialValues The set of values to insert into the database.
     *
     * @return The number of records inserted.
     */
    int bulkInsert(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
                   ContentValues[] initialValues);

    /**
     * Delegate method to handle ContentProvider.update()
     *
     * @param contentProvider The ContentProvider to delegate the call to.
     * @param dbHelper The SQLiteOpenHelper to handle the calls.
     * @param uri The URI of the provider.
     * @param values A set of column_name/value pairs to update in the database.
     * @param selection  WHERE clause to filter results.
     * @param selectionArgs WHERE argument substitutions
     *
     * @return The number of records affected
     */
    int update(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            ContentValues values, String selection, String[] selectionArgs);

    /**
     * Delegate method to handle ContentProvider.delete()
     *
     * @param contentProvider The ContentProvider to delegate the call to.
     * @param dbHelper The SQLiteOpenHelper to handle the calls.
     * @param uri The URI of the provider.
     * @param selection WHERE clause to filter results
     * @param selectionArgs WHERE argument substitutions
     *
     * @return The number of records affected
     */
    int delete(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            String selection, String[] selectionArgs);

}
