package com.taltelin.mobile.analytics.events.coupons;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

import java.util.Locale;

/**
 * Event representing the selection of a new sort order for coupons.
 */
public class CouponSortChangedEvent extends AnalyticsEvent {
    private final SparseArray<String> mProps = new SparseArray<String>(1);

    /**
     * Constructor.
     * 
     * @param sortOrder
     *            - The selected sort order
     * 
     */
    public CouponSortChangedEvent(String sortOrder) {
        // Locale.US keeps lower-casing the same on every device, so a Turkish locale does not turn
        // "I" into a dotless i.
        mProps.put(10, sortOrder.toLowerCase(Locale.US));
    }

    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    @Override
    public String getSCChannel() {
        return "Coupons";
    }

    @Override
    public String getSCEvents() {
        return "event30";
    }
}
