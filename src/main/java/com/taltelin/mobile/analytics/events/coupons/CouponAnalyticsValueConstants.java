package com.taltelin.mobile.analytics.events.coupons;

/**
 * Contains all the constant values that may be used in Analytics data for the Coupon Features
 */
public class CouponAnalyticsValueConstants {

    /**
     * String constants that represent an analytics event category changed to coupons for a
     * single coupon click.
     */
    public static final String COUPON_CATEGORY = "coupons";
    /**
     * String constants that represent an analytics event category changed to my coupons.
     */
    public static final String MY_COUPON_CATEGORY = "my coupons";
    /**
     * String constants that represent an analytics event category for tracking when an error has occurred.
     */
    public static final String COUPON_ERROR_CATEGORY = "error";
    /**
     * String constants that represent an analytics navigation category changed to coupons for a
     * single coupon click.
     */
    public static final String COUPON_NAVIGATION = "navigation";
    /**
     * String constants that represent an analytics error category changed to coupon error when
     * a coupon state load or remove action has failed
     */
    public static final String COUPON_ERROR_NAME = "coupon error";
    /**
     * String constants that represent an analytics navigation event changed to coupon click when
     * a coupon detail view is clicked.
     */
    public static final String COUPON_VIEW_EVENT = "coupon-view";
    /**
     * String constants that represent an analytics navigation event changed to coupon click when
     * a coupon detail view is clicked on the search page.
     */
    public static final String COUPON_VIEW_FROM_SEARCH_EVENT = "coupon-view-from-search";
    /**
     * String constants that represent an analytics navigation event changed to load coupon when
     * the coupon load button is clicked.
     */
    public static final String COUPON_LOAD_EVENT = "coupon-load";
    /**
     * String constants that represent an analytics navigation event changed to load coupon when
     * the coupon load button is clicked from the search page.
     */
    public static final String COUPON_LOAD_FROM_SEARCH_EVENT = "coupon-load-from-search";
    /**
     * String constants that represent an analytics navigation event changed to remove coupon
     * when the coupon remove button is clicked.
     */
    public static final String COUPON_REMOVE_EVENT = "coupon-remove";
    /**
     * String constants that represents an analytics usage context for a coupon see more event
     * when the view more button is clicked for the coupon carousel in the product details page
     */
    public static final String COUPON_VIEW_MORE_UC = "view more";
    /**
     * String constants that represent an analytics navigation event changed to view coupon details.
     */
    public static final String COUPON_VIEW_DETAILS_UC = "view coupon";
    /**
     * String constants that represent an analytics navigation event changed to load coupon details.
     */
    public static final String COUPON_LOAD_CARD_UC = "load coupon";
    /**
     * String constants that represent an analytics navigation event changed to remove coupon details.
     */
    public static final String COUPON_REMOVE_CARD_UC = "remove coupon";
    /**
     * String constants that represent an analytics navigation event changed to
     * see more coupons.
     */
    public static final String COUPON_SEE_MORE_UC = "see all available coupons";
    /**
     * String constants that represent an analytics error event.
     */
    public static final String COUPON_LOG_ERROR_UC = "error";
    /**
     * String constants that represent an analytics error event changed to coupon error.
     */
    public static final String COUPON_ERROR_EVENT = "log-error";

    /**
     * String constants that represents analytics data when all available
     * coupons are selected in the filter options.
     */
    public static final String SELECTED_ALL_COUPONS = "coupons";
    /**
     * String constants that represents analytics data when only selected
     * my coupons are selected in the filter options.
     */
    public static final String SELECTED_MY_COUPONS = "my coupons";
}
