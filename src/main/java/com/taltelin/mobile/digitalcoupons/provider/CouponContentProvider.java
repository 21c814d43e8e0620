/*
 * Routes each ContentProvider call to one of three delegates by matching the URI against three
 * paths under one authority. Every delegate call receives the provider itself and the shared
 * database helper, so the delegate can reach the context, the content resolver and the database.
 * The delegates are created once per provider and reused for every call. A URI that matches none
 * of the paths raises IllegalArgumentException before any database work.
 */
package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * The ContentProvider API for coupons.
 *
 * Supports list, single-coupon and category operations.
 *
 * See the interface ContentProviderUriDatabaseDelegate, and the three delegates that actually
 * implement the methods defined on that interface:
 * CouponUriDelegate, CouponsUriDelegate and CategoryUriDelegate.
 *
 */
public class CouponContentProvider extends ContentProvider {

    /**
     * These instances are returned by createDatabaseDelegate; no delegate is created per call.
     */
    private final ContentProviderUriDatabaseDelegate couponDelegate = new CouponUriDelegate();
    private final ContentProviderUriDatabaseDelegate couponsDelegate = new CouponsUriDelegate();
    private final ContentProviderUriDatabaseDelegate categoryDelegate = new CategoryUriDelegate();

    /**
     * Set in onCreate; every delegate call passes it on, so it is expected to be set before the
     * first query or write.
     */
    private CouponDatabaseHelper dbHelper;

    /**
     * The match codes only need to be distinct and differ from UriMatcher.NO_MATCH.
     */
    private static final int COUPONS = 1;
    private static final int COUPON = 2;
    private static final int CATEGORY = 3;

    private static final UriMatcher URI_MATCHER;

    static {
        // NO_MATCH as the root code makes an unregistered URI return -1, which falls to the
        // default branch below.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        URI_MATCHER.addURI("com.taltelin.mobile.CouponProvider", Coupon.CONTENT_PATH_COUPONS, COUPONS);
        URI_MATCHER.addURI("com.taltelin.mobile.CouponProvider", Coupon.CONTENT_PATH_SPECIFIC_COUPON, COUPON);
        URI_MATCHER.addURI("com.taltelin.mobile.CouponProvider", Coupon.CONTENT_PATH_CATEGORY, CATEGORY);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; SQLiteOpenHelper does not open the database
        // until a readable or writable database is first requested.
        dbHelper = new CouponDatabaseHelper(getContext());
        return true;
    }

    /**
     * Given an URI, create the appropriate ContentProviderUriDatabaseDelegate.
     *
     * @param uri The URI of the provider.
     * @return the delegate
     */
    private ContentProviderUriDatabaseDelegate createDatabaseDelegate(Uri uri) {
        // Example: a URI whose path matches Coupon.CONTENT_PATH_CATEGORY yields 3 and so the
        // category delegate.
        switch(URI_MATCHER.match(uri)) {
            case COUPONS: return couponsDelegate;
            case COUPON: return couponDelegate;
            case CATEGORY: return categoryDelegate;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        final ContentProviderUriDatabaseDelegate delegate = createDatabaseDelegate(uri);
        return delegate.getType(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        final ContentProviderUriDatabaseDelegate delegate = createDatabaseDelegate(uri);
        // Passing this gives the delegate access to getContext() and its content resolver.
        return delegate.query(this, dbHelper, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {

        final ContentProviderUriDatabaseDelegate delegate = createDatabaseDelegate(uri);
        return delegate.insert(this, dbHelper, uri, initialValues);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] initialValue){
        // The base ContentProvider implementation calls insert once per value, so each row goes
        // through the matched delegate's insert; delegate bulkInsert is not called from here.
        return super.bulkInsert(uri, initialValue);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        final ContentProviderUriDatabaseDelegate delegate = createDatabaseDelegate(uri);
        return delegate.update(this, dbHelper, uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        final ContentProviderUriDatabaseDelegate delegate = createDatabaseDelegate(uri);
        return delegate.delete(this, dbHelper, uri, selection, selectionArgs);
    }
}
