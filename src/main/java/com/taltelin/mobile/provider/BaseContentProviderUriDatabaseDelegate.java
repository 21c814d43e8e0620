package com.taltelin.mobile.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Base of the provider's delegates. A delegate overrides the operations its URIs support; the
 * others refuse with an {@link UnsupportedOperationException}.
 * <p>
 * Delegates come in two forms: those written against the calls that take the
 * {@link TaltelinContext} and those written against the earlier calls without it. The calls with
 * the context hand on to the calls without it, so either form is reached by the provider.
 */
public abstract class BaseContentProviderUriDatabaseDelegate
        implements ContentProviderUriDatabaseDelegate {

    @Override
    public Cursor query(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return query(contentProvider, db, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, ContentValues values) {
        return insert(contentProvider, db, uri, values);
    }

    @Override
    public int bulkInsert(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, ContentValues[] values) {
        return bulkInsert(contentProvider, db, uri, values);
    }

    @Override
    public int update(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return update(contentProvider, db, uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(TaltelinContext taltelinContext, ContentProvider contentProvider,
            SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        return delete(contentProvider, db, uri, selection, selectionArgs);
    }

    /**
     * Query without the context.
     */
    public Cursor query(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw unsupported("query", uri);
    }

    /**
     * Insert without the context.
     */
    public Uri insert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values) {
        throw unsupported("insert", uri);
    }

    /**
     * Bulk insert without the context.
     */
    public int bulkInsert(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues[] values) {
        throw unsupported("bulkInsert", uri);
    }

    /**
     * Update without the context.
     */
    public int update(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values, String selection, String[] selectionArgs) {
        throw unsupported("update", uri);
    }

    /**
     * Delete without the context.
     */
    public int delete(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String selection, String[] selectionArgs) {
        throw unsupported("delete", uri);
    }

    private UnsupportedOperationException unsupported(String operation, Uri uri) {
        return new UnsupportedOperationException(
                getClass().getSimpleName() + " does not support " + operation + " on " + uri);
    }
}
