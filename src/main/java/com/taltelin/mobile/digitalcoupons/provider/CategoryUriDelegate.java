/*
 * Builds a category summary cursor over the coupon table: one row with _id 0 that counts all
 * matching coupons under the localized all-categories label, unioned with one row per distinct
 * category holding its matching count. The SQL template is resolved in two stages: table and
 * column tokens are replaced once when the class loads, and the label and WHERE clause are
 * replaced on each query. Categories with no matching coupons still appear, with a count of 0,
 * through the left join and coalesce. Only query and getType are supported; projection and
 * sortOrder are not used.
 */
package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.taltelin.mobile.R;
import com.taltelin.mobile.util.log.Log;

/**
 * ContentProviderDelegate that handles Category queries.
 *
 */
public class CategoryUriDelegate implements ContentProviderUriDatabaseDelegate {
    private static final String LOG_TAG = "CategoryUriDelegate";

    /**  SQL template for the category query, with replaceable tokens. */
    private static final String RAW_CATEGORY_QUERY_TEMPLATE =
    
        " SELECT 0 AS :id, ':allCategories' AS :couponCategory," +
        "    COUNT(*) as :total," +
        "    NULL as :projection " +
        " FROM :couponTable " +
        " :where " +
        " UNION " + 
        " SELECT :id, a.:couponCategory," +
        "    coalesce(:total, 0), a.:couponCategory " +
        " FROM ( " +
        "    SELECT DISTINCT :categoryHash as :id, :couponCategory " +
        "     FROM :couponTable) a " +
        "   LEFT JOIN ( " +
        "     SELECT :couponCategory, COUNT(*) as :total, " +
        "       :couponCategory as :projection" +
        "     FROM :couponTable " +
        "    :where " +
        "     GROUP BY :couponCategory) b " +
        "   on a.:couponCategory = b.:couponCategory " +
        " order by :couponCategory"
       ;

    //This string creates the partial query.  The actual query will be constructed at run time
    //when we have the state of the request.
    private static final String PARTIAL_CATEGORY_QUERY_TEMPLATE =
    
        RAW_CATEGORY_QUERY_TEMPLATE
          .replaceAll(":couponTable", "coupon")
          .replaceAll(":id", "_id")
          .replaceAll(":couponCategory", "couponCategory")
          .replaceAll(":total", "total_coupons")
          .replaceAll(":projection", "categoryProjection")
          .replaceAll(":categoryHash", "categoryHash");


    /**
     * Returns the same type string for any URI routed here.
     */
    @Override
    public String getType(Uri uri) {
        return "com.taltelin.mobile/CouponCategory";
    }

    @Override
    public Cursor query(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The partial template already has its table and column names; only the :allCategories and
        // :where tokens remain to be filled in.
        String query = PARTIAL_CATEGORY_QUERY_TEMPLATE;

        // handle the All Categories item
        final String allCategories = contentProvider.getContext().getString(R.string.all_categories);
        // The label lands inside the quoted literal of the first SELECT, so it becomes the
        // couponCategory value of the _id 0 row.
        query = query.replaceAll(":allCategories", allCategories);

        // handle the selection (WHERE clause)
        if (selection != null) {
            String critiera = "WHERE " + selection;
            // The WHERE clause filters both the overall count and the grouped per-category counts
            // in subquery b; the distinct category list in subquery a is left unfiltered, so every
            // category keeps its row.
            query = query.replaceAll(":where", critiera);
            // the selection appears twice in the query, so its arguments are bound twice
            if (selectionArgs != null) {
                // Example: selection "couponValue > ?" with args {"5"} puts two placeholders in
                // the query, one per copy of the clause, so the args become {"5", "5"}; this works
                // because each copy binds the same arguments in the same order.
                String[] doubledArgs = new String[selectionArgs.length * 2];
                System.arraycopy(selectionArgs, 0, doubledArgs, 0, selectionArgs.length);
                System.arraycopy(selectionArgs, 0, doubledArgs, selectionArgs.length, selectionArgs.length);
                selectionArgs = doubledArgs;
            }
        } else {
            // With no selection the token is removed, so both counts cover every coupon.
            query = query.replaceAll(":where", "");
        }

        Log.v(LOG_TAG, "Category query: " + query);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // rawQuery binds selectionArgs by position; the array is left null when the caller passed
        // no arguments.
        Cursor c = db.rawQuery(query, selectionArgs);

        // Registers the URI so the cursor is told when a change is notified on it.
        c.setNotificationUri(contentProvider.getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            ContentValues initialValues) {

        // Category rows are derived from coupon rows, so this delegate accepts no writes.
        throw new UnsupportedOperationException();
    }

    @Override
    public int bulkInsert(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
                          ContentValues[] values) {

        throw new UnsupportedOperationException();
    }

    @Override
    public int update(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            ContentValues values, String selection, String[] selectionArgs) {

        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(ContentProvider contentProvider, SQLiteOpenHelper dbHelper, Uri uri,
            String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
