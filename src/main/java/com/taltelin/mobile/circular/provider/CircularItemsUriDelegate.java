package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * CircularItemsUriDelegate is the manner by which we perform database actions when handling a URI
 * relating to the "circularItems" data. Path segments 1 to 3 of the URI hold:<br />
 * (divisionNumber)<br/>
 * (storeNumber)<br/>
 * (circularId)<br/>
 * For each query, we build a where clause from these arguments within the URI, with the passed in
 * selection appended.
 */
public class CircularItemsUriDelegate extends BulkContentProviderUriDatabaseDelegate {

    /**
     * Implemented {@code BulkContentProviderUriDatabaseDelegate} insertTable.
     * 
     * @category BulkContentProviderUriDatabaseDelegate
     */
    @Override
    protected final String insertTable() {
        return "circularItem";
    }

    /**
     * Implemented query.
     * 
     * @category BaseContentProviderUriDatabaseDelegate
     */
    @Override
    public final Cursor
            query(ContentProvider provider, SQLiteDatabase db, Uri url, String[] projection,
                    String selection, String[] selectionArgs, String sortOrder) {
        // The caller's selectionArgs bind only to placeholders in the caller's selection, because
        // the path values are inlined as escaped literals.
        final String whereClause = buildWhereClause(url, selection);
        final Cursor c = db.query("circularItem", null, whereClause, selectionArgs, null, null,
                sortOrder);
        c.setNotificationUri(provider.getContext().getContentResolver(), url);
        return c;
    }

    /**
     * Implemented delete.
     * 
     * @category BaseContentProviderUriDatabaseDelegate
     */
    @Override
    public final int delete(ContentProvider provider, SQLiteDatabase db, Uri url, String where,
            String[] whereArgs) {
        String whereClause = buildWhereClause(url, where);
        int numberOfRowsDeleted = db.delete("circularItem", whereClause, whereArgs);
        // The home URI is also notified, because home page cursors watch it instead of the item
        // URI.
        provider.getContext().getContentResolver().notifyChange(url, null);
        provider.getContext().getContentResolver()
                .notifyChange(CircularItem.CONTENT_URI_ITEMS_FOR_HOME, null);

        return numberOfRowsDeleted;
    }

    /**
     * @category BulkContentProviderUriDatabaseDelegate
     */
    @Override
    public final int bulkInsert(ContentProvider provider, SQLiteDatabase db, Uri uri, ContentValues[] values) {
        // The parent's insert count is returned unchanged. Both URIs are notified even when zero
        // rows were inserted.
        int rowsInserted = super.bulkInsert(provider, db, uri, values);
        provider.getContext().getContentResolver().notifyChange(uri, null);
        provider.getContext().getContentResolver()
                .notifyChange(CircularItem.CONTENT_URI_ITEMS_FOR_HOME, null);
        return rowsInserted;
    }

    /**
     * Builds up the where clause for both querying and deleting.
     * 
     * @param where - The where clause.
     * @return - where (with identifiers for divisionNumber, storeNumber, and circularId)
     */
    public static String buildWhereClause(Uri url, String where) {
        // With fewer than four path segments, the caller's where clause is returned unchanged,
        // possibly null, so the operation is not scoped to any circular.
        String whereClause = where;
        List<String> uriPathSegments = url.getPathSegments();

        //Ensure the path holds division, store and circularId after the first segment
        if (uriPathSegments.size() >= 4) {
            String divisionNumber = uriPathSegments.get(1);
            String storeNumber = uriPathSegments.get(2);
            String circularId = uriPathSegments.get(3);

            //Build the where clause appending passed in value last
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("circularItemDivisionNumber");
            sBuilder.append("= ");
            // Path values are quoted and escaped because they are inlined instead of bound, for
            // example 014 becomes '014'.
            sBuilder.append(DatabaseUtils.sqlEscapeString(divisionNumber));
            sBuilder.append(" and ");

            sBuilder.append("circularItemStoreNumber");
            sBuilder.append("= ");
            sBuilder.append(DatabaseUtils.sqlEscapeString(storeNumber));
            sBuilder.append(" and ");

            sBuilder.append("circularItemCircularId");
            sBuilder.append("= ");
            sBuilder.append(DatabaseUtils.sqlEscapeString(circularId));
            whereClause = sBuilder.toString();

            if (where != null) {
                // The caller's where clause is parenthesised so that its OR terms stay inside the
                // circular filter.
                whereClause += " and (" + where + ")";
            }

            Log.v("CircularItemsUriDelegate", "buildWhereClause returned <" + whereClause + ">");
        }

        return whereClause;
    }

}
