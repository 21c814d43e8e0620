package com.taltelin.mobile.productcatalog.productdetails.loader;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper methods to satisfy {@link PersonalizedCouponFetcher}
 */

class PersonalizedCouponFetcherHelper {

    private List<Coupon> coupons;

    PersonalizedCouponFetcherHelper(List<Coupon> couponList) {
        // A null list is treated as empty, so the id and placeholder methods still work.
        coupons = couponList == null ? new ArrayList<Coupon>() : couponList;
    }

    String[] getCouponIds() {
        String[] ids = new String[coupons.size()];
        for (int i = 0; i < coupons.size(); i++) {
            ids[i] = coupons.get(i).getId();
        }
        return ids;
    }

    /**
     * @param refreshedCouponData From Content resolver
     * @return The latest coupon data retrieved from content resolver
     */
    List<Coupon> getRefreshedCouponData(List<Coupon> refreshedCouponData) {
        // Keeps the original order and size; coupons missing from the refreshed data stay as they
        // were.
        List<Coupon> mCouponList = new ArrayList<>();
        for (Coupon coupon : coupons) {
            Coupon refreshedCoupon = getRefreshedCoupon(refreshedCouponData, coupon);
            if (refreshedCoupon != null) {
                mCouponList.add(refreshedCoupon);
            } else {
                mCouponList.add(coupon);
            }
        }
        return mCouponList;
    }

    private Coupon getRefreshedCoupon(List<Coupon> refreshedCouponData, Coupon coupon) {

        Coupon refreshedCoupon = null;
        // Linear scan, so refreshing n coupons against m rows costs n times m comparisons; the
        // first id match wins.
        for (Coupon couponObj : refreshedCouponData) {
            if (couponObj.getId().equals(coupon.getId())) {
                refreshedCoupon = couponObj;
                break;
            }
        }
        return refreshedCoupon;
    }

    /**
     * Yields one "?" per coupon joined by commas, for example "?,?" for two; an empty list yields
     * an empty string.
     */
    String getPlaceHolder() {
        List<String> prepareHolderList = new ArrayList<>();
        for (Coupon coupon : coupons) {
            prepareHolderList.add("?");
        }
        return StringUtils.join(prepareHolderList, ",");
    }
}
