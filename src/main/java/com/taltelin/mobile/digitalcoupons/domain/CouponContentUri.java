package com.taltelin.mobile.digitalcoupons.domain;

import android.net.Uri;

/**
 * The content URIs of the coupon tables, for callers that need only the URIs.
 */
public final class CouponContentUri {

    public static final Uri CONTENT_URI_COUPONS = Coupon.CONTENT_URI_COUPONS;
    public static final Uri CONTENT_URI_SPECIFIC_COUPON = Coupon.CONTENT_URI_SPECIFIC_COUPON;
    public static final Uri CONTENT_URI_CATEGORY = Coupon.CONTENT_URI_CATEGORY;
    public static final Uri CONTENT_URI_CATEGORY_AUTHENTICATED = Coupon.CONTENT_URI_CATEGORY_AUTHENTICATED;
    public static final Uri CONTENT_URI_COUPON_DATABASE = Coupon.CONTENT_URI_COUPON_DATABASE;

    private CouponContentUri() {
    }
}
