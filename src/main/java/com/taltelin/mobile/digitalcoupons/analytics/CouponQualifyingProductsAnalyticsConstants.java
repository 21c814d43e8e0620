package com.taltelin.mobile.digitalcoupons.analytics;

/**
 * Shared class containing the usage contexts for the different product views within the coupon details flow.
 *
 */

public class CouponQualifyingProductsAnalyticsConstants {
    /**
     * Both values are sent as the usageContext analytics field, so changing the text changes what
     * reports receive.
     */
    public static final String USAGE_CONTEXT_VIEW_ALL_PRODUCTS = "view all";
    public static final String USAGE_CONTEXT_VIEW_QUALIFYING_PRODUCTS = "view qualifying products";

}
