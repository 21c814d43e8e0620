package com.taltelin.mobile.digitalcoupons.provider;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.util.app.Optional;

import javax.inject.Inject;

/**
 * Reads one coupon from the coupon cache of the application content provider.
 */
public class CouponRetriever {

    @Inject
    public CouponRetriever() {
    }

    /**
     * @return the cached coupon of the id, or null when the cache holds none
     */
    public Coupon fetchCoupon(ContentResolver contentResolver, String couponId) {
        if (couponId == null) {
            return null;
        }
        Cursor cursor = contentResolver.query(Coupon.CONTENT_URI_COUPONS, null, "couponId = ?",
                new String[] {couponId}, null);
        if (cursor == null) {
            return null;
        }
        return CursorHelper.readFromCursorAndCloseCursor(cursor, Coupon.READER);
    }

    /**
     * @return the cached coupon of the id, or empty when the cache holds none
     */
    public Optional<Coupon> fetchCoupon(TaltelinContext taltelinContext,
            ContentResolver contentResolver, String couponId) {
        return Optional.ofNullable(fetchCoupon(contentResolver, couponId));
    }
}
