package com.taltelin.mobile.digitalcoupons.domain;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Objects;

/**
 * Request to fetch UPCs(scan codes) for a digital coupon.
 */
public class CouponUPCRequest {

    public CouponUPCRequest(String banner,
                            String division,
                            String store,
                            String couponId,
                            List<String> inclusionCodes) {
        this.banner = banner;
        this.division = division;
        this.store = store;
        this.couponId = couponId;
        // The list is stored as given, so later changes to the caller's list show up in equals,
        // hashCode and the serialized request.
        this.inclusions = inclusionCodes;
    }

    @Expose private final String banner;
    @Expose private final String division;
    @Expose private final String store;
    @Expose private final String couponId;
    @Expose private final List<String> inclusions;

    public String getBanner() {
        return banner;
    }

    public String getDivision() {
        return division;
    }

    public String getStore() {
        return store;
    }

    public String getCouponId() {
        return couponId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CouponUPCRequest.class != o.getClass()) {
            return false;
        }

        CouponUPCRequest that = (CouponUPCRequest) o;

        // Two requests are equal only when all five fields match, with nulls equal to nulls; the
        // inclusion lists must also match in order.
        return Objects.equals(banner, that.banner) &&
                Objects.equals(division, that.division) &&
                Objects.equals(store, that.store) &&
                Objects.equals(couponId, that.couponId) &&
                Objects.equals(inclusions, that.inclusions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(banner, division, store, couponId, inclusions);
    }
}
