package com.taltelin.mobile.shoppinglist.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.log.Log;

/**
 * Delegate for URIs regarding coupons
 */
public class ShoppingListCouponsUiUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    /**
     * The single "?" is the shopping list id for categoryCount, which counts unchecked items on
     * that list with syncAction other than 3 in the coupon's category. Only clipped coupons
     * (addedToCard = 1) still out of processing are returned.
     */
    private final static String COUPONS_ITEMS_QUERY =
            "SELECT * FROM (" +
                    "SELECT " +
                    "_id," +
                    "couponId, " +
                    "couponTitle, " +
                    "couponDescription," +
                    "couponCategory, " +
                    "couponImage, " +
                    "couponPopularity, " +
                    "couponExpirationDate, " +
                    "couponProcessing, " +
                    "couponCanBeRemoved, " +
                    "addedToCard, " +
                    "couponCanBeAdded, " +
                    "couponBrandName, " +
                    "couponValue, " +
                    "couponStartDate, " +
                    "couponRelevanceScore, " +
                    "couponRelevanceRank, " +
                    "(select count(*) from shoppingListItem where " +
                    "categoryName" +
                    " = " + "couponTableAlias.couponCategory and " +
                    "checkedStatus = " +
                    "0 and " +
                    "syncAction<>" +
                    "3 and " +
            "shoppingListId" +
            " = ?" +
            ") AS categoryCount " +
            "FROM " +
                    "coupon couponTableAlias " +
                    "WHERE " +
                    "addedToCard = 1 AND " +
                    "couponProcessing = 0 " +
                    "ORDER BY couponCategory)";

    @Override
    public final Cursor query(final ContentProvider cp, final SQLiteDatabase db, final Uri uri,
            final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {

        // selectionArgs must hold exactly the shopping list id; projection, selection and
        // sortOrder are ignored.
        Cursor shoppingListCouponsCursor = db.rawQuery(COUPONS_ITEMS_QUERY, selectionArgs);

        Log.v("ShoppingListCouponsUiUriDelegate", "query issuing setNotificationUri for cursor size:" +
                shoppingListCouponsCursor.getCount() +  " for uri <" + uri + ">");
        // The second setNotificationUri call replaces this one on the cursor, so only coupon
        // changes end up triggering a requery.
        shoppingListCouponsCursor.setNotificationUri(cp.getContext().getContentResolver(), uri);

        Log.v("ShoppingListCouponsUiUriDelegate", "query issuing setNotificationUri for cursor size:"
                + shoppingListCouponsCursor.getCount()
                 + " for uri <" + Coupon.CONTENT_URI_COUPONS + ">");
        shoppingListCouponsCursor.setNotificationUri(cp.getContext().getContentResolver(),
                Coupon.CONTENT_URI_COUPONS);

        return shoppingListCouponsCursor;
    }
}
