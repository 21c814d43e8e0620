package com.taltelin.mobile.digitalcoupons.domain;

import android.content.ContentValues;
import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;

/**
 * The link table of coupons and the categories they are listed under (the default category and
 * any secondary ones) in the application content provider.
 */
public final class CouponCategory {

    public static final String CONTENT_PATH_COUPON_CATEGORIES = "couponcategories";
    public static final Uri CONTENT_URI_COUPON_CATEGORIES =
            ApplicationContentProvider.buildUri(CONTENT_PATH_COUPON_CATEGORIES);

    private CouponCategory() {
    }

    /**
     * @return the row listing a coupon under a category
     */
    public static ContentValues toInsertContentValue(String couponId, String categoryName) {
        ContentValues cv = new ContentValues();
        cv.put("couponId", couponId);
        cv.put("categoryName", categoryName);
        return cv;
    }
}
