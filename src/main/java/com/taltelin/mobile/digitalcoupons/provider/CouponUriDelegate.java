/*
 * Serves the coupon table for single-coupon URIs. When the caller gives no selection, query,
 * update and delete fall back to the row whose _id is the URI's last path segment. A given
 * selection is passed through with its args unchanged, and the URI's id is then ignored. Insert
 * and bulk insert are inherited and work on the whole table.
 */
package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Reads and writes one coupon: the row whose _id ends the URI (coupon/#), or, when a selection
 * is given, the rows it names.
 */
public class CouponUriDelegate extends CouponTableUriDelegate {

    @Override
    protected String table() {
        return "coupon";
    }

    @Override
    public Cursor query(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (selection == null) {
            // For a URI ending in 12 with a null selection, this reads only the row with _id 12;
            // any selectionArgs sent without a selection are dropped.
            return super.query(contentProvider, db, uri, projection, "_id = ?",
                    new String[] {uri.getLastPathSegment()}, sortOrder);
        }
        return super.query(contentProvider, db, uri, projection, selection, selectionArgs,
                sortOrder);
    }

    @Override
    public int update(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            ContentValues values, String selection, String[] selectionArgs) {
        if (selection == null) {
            // Same fallback as query, so a null selection updates only the URI's row and never the
            // whole table.
            return super.update(contentProvider, db, uri, values, "_id = ?",
                    new String[] {uri.getLastPathSegment()});
        }
        return super.update(contentProvider, db, uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(ContentProvider contentProvider, SQLiteDatabase db, Uri uri,
            String selection, String[] selectionArgs) {
        if (selection == null) {
            // A null selection deletes only the URI's row rather than every coupon.
            return super.delete(contentProvider, db, uri, "_id = ?",
                    new String[] {uri.getLastPathSegment()});
        }
        return super.delete(contentProvider, db, uri, selection, selectionArgs);
    }
}
