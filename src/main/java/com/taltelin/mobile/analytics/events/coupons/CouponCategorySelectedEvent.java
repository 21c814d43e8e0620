package com.taltelin.mobile.analytics.events.coupons;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * A simple notification of what category a user selected to view coupons with.
 */
public class CouponCategorySelectedEvent extends AnalyticsEvent {

    private final SparseArray<String> mProps = new SparseArray<String>(1);

    /**
     * Constructor.
     * 
     * @param category
     *            - The category the user selected.
     * 
     */
    public CouponCategorySelectedEvent(String category) {
        // The category is stored as given, with no lower-casing, unlike the search and sort
        // events.
        mProps.put(9, category);
    }

    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    /**
     * No getSCEvents override, so this event sends whatever the base class supplies.
     */
    @Override
    public String getSCChannel() {
        return "Coupons";
    }
}
