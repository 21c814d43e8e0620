package com.taltelin.mobile.digitalcoupons.utils;

import android.text.TextUtils;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;

import java.util.Arrays;
import java.util.List;

/**
 * Static helpers over the context's preferences manager that keep the coupon list and My Coupons
 * settings under separate keys.
 */
public class CouponPreferences {

    /**
     * These keys are stored on the device, so renaming one makes existing saved values
     * unreachable.
     */
    private static final String PREFERENCE_COUPON_FILTER_BY_ALL =
            "couponFilterByAllCats";
    private static final String PREFERENCE_COUPON_FILTER =
            "couponFilter";
    public static final String PREFERENCE_COUPON_FILTER_DELIMETER =
            ";";
    public static final String PREFERENCE_COUPON_SORT = "couponSort";
    public static final String PREFERENCE_MY_COUPON_SORT = "myCouponSort";
    public static final String PREFERENCE_COUPON_SELECTED_FILTERS =
            "couponSelectedFilters";
    public static final String PREFERENCE_MY_COUPON_SELECTED_FILTERS =
            "myCouponSelectedFilters";
    public static final String PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE =
            "couponClickListFilterToggle";
    public static final String PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE_FOR_MY_COUPONS =
            "couponClickListFilterToggleForMyCoupons";
    public static final String PREFERENCE_IS_FROM_MY_COUPONS =
            "isFromMyCoupons";

    /**
     * Defaults to true, so filtering by all categories is on until something is saved.
     */
    public static boolean shouldFilterByAll(TaltelinContext context) {
        return context.getPreferencesManager()
                .getBoolean(PREFERENCE_COUPON_FILTER_BY_ALL, true);
    }

    public static void setFromMyCoupons(TaltelinContext context, boolean isFromMyCoupons) {
        context.getPreferencesManager().setBoolean(PREFERENCE_IS_FROM_MY_COUPONS, isFromMyCoupons);
    }

    public static void setShouldFilterByAll(TaltelinContext context, boolean filterByAll) {
        context.getPreferencesManager()
                .setBoolean(PREFERENCE_COUPON_FILTER_BY_ALL, filterByAll);
    }

    public static void setPreferenceCouponFilterCategories(TaltelinContext context,
                                                           String categories) {

        context.getPreferencesManager()
                .setString(PREFERENCE_COUPON_SELECTED_FILTERS, categories);
    }

    public static void setPreferenceMyCouponsFilterCategories(TaltelinContext context,
                                                           String categories) {

        context.getPreferencesManager()
                .setString(PREFERENCE_MY_COUPON_SELECTED_FILTERS, categories);
    }

    /**
     * Defaults to false when nothing has been saved.
     */
    public static boolean isFromMyCoupons(TaltelinContext context) {
        return context.getPreferencesManager()
                .getBoolean(PREFERENCE_IS_FROM_MY_COUPONS, false);
    }

    /**
     * An empty string means no categories have been saved.
     */
    public static String getPreferenceCouponFilterCategories(TaltelinContext context) {

        return context.getPreferencesManager()
                .getString(PREFERENCE_COUPON_SELECTED_FILTERS, "");
    }

    public static String getPreferenceMyCouponsFilterCategories(TaltelinContext context) {

        return context.getPreferencesManager()
                .getString(PREFERENCE_MY_COUPON_SELECTED_FILTERS, "");
    }

    /**
     * The saved value is split on ";", so "a;b" gives [a, b]. The returned list comes from
     * Arrays.asList and is fixed in size; add or remove throws.
     */
    public static List<String> getCouponFilterPreference(TaltelinContext context) {
        return Arrays.asList(TextUtils.split(context.getPreferencesManager().getString(
                PREFERENCE_COUPON_FILTER, ""), PREFERENCE_COUPON_FILTER_DELIMETER));
    }

    /**
     * Defaults to 0 when no sort order has been saved.
     */
    public static int getCouponSortPreference(TaltelinContext context) {
        return context.getPreferencesManager().getInteger(
                PREFERENCE_COUPON_SORT, 0);
    }

    public static int getCouponSortPreferenceForMyCoupons(TaltelinContext context) {
        return context.getPreferencesManager().getInteger(
                        PREFERENCE_MY_COUPON_SORT, 0);
    }

    /**
     * Maps the saved sort index to a COUPON_SORT_ORDER_BY entry; the stored integer has to stay a
     * valid key or index for that collection.
     */
    public static String getCouponSortString(TaltelinContext context) {
        return Coupon.COUPON_SORT_ORDER_BY.get(context.getPreferencesManager()
				.getInteger(PREFERENCE_COUPON_SORT, 0));
    }

    /**
     * Saves only the coupon list sort; My Coupons keeps its own key.
     */
    public static void setSortPreference(TaltelinContext context, int sortOrder) {
        context.getPreferencesManager().setInteger(
                PREFERENCE_COUPON_SORT, sortOrder);
    }

    public static void setSortPreferenceForMyCoupons(TaltelinContext context, int sortOrder) {
        context.getPreferencesManager().setInteger(
                PREFERENCE_MY_COUPON_SORT, sortOrder);
    }

    public static void saveClickListFilterToggle(TaltelinContext context, boolean isClicklistFilterEnabled) {
        context.getPreferencesManager().setBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE, isClicklistFilterEnabled);
    }

    public static void saveClickListFilterToggleForMyCoupons(TaltelinContext context, boolean isClicklistFilterEnabled) {
        context.getPreferencesManager().setBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE_FOR_MY_COUPONS, isClicklistFilterEnabled);
    }

    /**
     * Defaults to true, so the ClickList filter is on until it is turned off and saved.
     */
    public static boolean isClickListFilterToggleEnabled(TaltelinContext context) {
        return context.getPreferencesManager().getBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE, true);
    }

    /**
     * The My Coupons toggle is stored separately and also defaults to true.
     */
    public static boolean isClickListFilterToggleEnabledForMyCoupons(TaltelinContext context) {
        return context.getPreferencesManager().getBoolean(PREFERENCE_COUPON_CLICKLIST_FILTER_TOGGLE_FOR_MY_COUPONS, true);
    }
}
