package com.taltelin.mobile.analytics.events.coupons;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Event to log that the user is searching for coupons.
 */
public class CouponSearchEvent extends AnalyticsEvent {
    private final SparseArray<String> mProps = new SparseArray<String>(1);

    /**
     * Constructor.
     * 
     * @param searchTerms
     *            - The search query.
     * 
     */
    public CouponSearchEvent(String searchTerms) {
        // Lower-cased with the default locale; a null query throws here.
        mProps.put(11, searchTerms.toLowerCase());
    }

    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    @Override
    public String getSCChannel() {
        return "Coupons";
    }
}
