package com.taltelin.mobile.digitalcoupons.domain;

import android.content.ContentValues;
import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the coupon web service: the coupons, the programs they belong to and the filter
 * groups they can be filtered by. Also the link table of coupons and programs (couponProgram) of
 * the application content provider.
 */
public class CouponProgram implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CONTENT_PATH_COUPON_PROGRAMS = "couponprograms";
    public static final Uri CONTENT_URI_COUPON_PROGRAMS =
            ApplicationContentProvider.buildUri(CONTENT_PATH_COUPON_PROGRAMS);

    public List<Coupon> coupons;
    public List<Program> programs;
    public List<FilterGroup> filterGroups;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    /**
     * @return the row linking a coupon to one of its programs
     */
    public static ContentValues toInsertContentValue(String couponId, String programId) {
        ContentValues cv = new ContentValues();
        cv.put("couponId", couponId);
        cv.put("programId", programId);
        return cv;
    }
}
