package com.taltelin.mobile.analytics.events.util;

import com.taltelin.mobile.commons.viewmodel.MostRelevantCoupon;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Formats coupons for analytics: the coupon maps of the usage analytics events and the coupon
 * values of the Adobe events.
 */
public final class CouponAnalyticUtil {

    private CouponAnalyticUtil() {
    }

    /**
     * The coupon of a product added to the cart or a list, as the "coupons" of a usage event.
     *
     * @param coupon the coupon
     * @return a list holding the coupon's map
     */
    public static List<HashMap<String, Object>> buildCouponDataForAddProduct(Coupon coupon) {
        List<HashMap<String, Object>> coupons = new ArrayList<>();
        coupons.add(buildCouponData(coupon));
        return coupons;
    }

    /**
     * The coupons of a coupon action (load, remove, view), as the "coupons" of a usage event.
     * Null coupons are left out.
     *
     * @param coupons the coupons acted on
     * @param componentName the component they were shown in
     * @param layoutType how they were laid out
     * @param couponAnalytics where they were opened from
     * @return one map a coupon
     */
    public static List<HashMap<String, Object>> buildCouponDataForCouponAction(List<Coupon> coupons,
                                                                              String componentName,
                                                                              int layoutType,
                                                                              CouponAnalytics couponAnalytics) {
        List<HashMap<String, Object>> couponData = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (coupon == null) {
                continue;
            }
            HashMap<String, Object> data = buildCouponData(coupon);
            data.put("componentName", componentName);
            data.put("layoutType", layoutType);
            if (couponAnalytics != null && couponAnalytics.isFromSearch()) {
                data.put("searchTerm", couponAnalytics.getSearchTerm());
            }
            couponData.add(data);
        }
        return couponData;
    }

    /**
     * The coupon as the eVar145 part of an Adobe products string: "|eVar145=" and the coupon's id
     * and title.
     *
     * @param coupon the coupon
     * @return the part to append
     */
    public static String generateEvar145Value(Coupon coupon) {
        return AnalyticStringFormatter.removeCommas("|eVar145=" + getCouponListValue(coupon));
    }

    /**
     * The coupon as the "couponList" of an Adobe event: its id and title, joined by ":".
     *
     * @param coupon the coupon
     * @return the value
     */
    public static String getCouponListValue(Coupon coupon) {
        return coupon.getId() + ":" + coupon.getTitle();
    }

    /**
     * The coupon that a product's most relevant coupon stands for, with the fields analytics
     * reports.
     *
     * @param mostRelevantCoupon the product's most relevant coupon
     * @return the coupon
     */
    public static Coupon getCoupon(MostRelevantCoupon mostRelevantCoupon) {
        Coupon coupon = new Coupon();
        coupon.setId(mostRelevantCoupon.getId());
        coupon.setTitle(mostRelevantCoupon.getTitle());
        coupon.setDescription(mostRelevantCoupon.getShortDescription());
        coupon.setBrandName(mostRelevantCoupon.getBrandName());
        coupon.setCategory(mostRelevantCoupon.getCategory());
        return coupon;
    }

    private static HashMap<String, Object> buildCouponData(Coupon coupon) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", coupon.getId());
        data.put("name", coupon.getTitle());
        data.put("brand", coupon.getBrandName());
        data.put("category", coupon.getCategory());
        data.put("value", coupon.getValue());
        return data;
    }
}
