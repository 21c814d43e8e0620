package com.taltelin.mobile.analytics.events.mbe;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Home page, promo 2 event.
 */
public class Promo2Event extends AnalyticsEvent {

    private final SparseArray<String> mEvars = new SparseArray<String>(1);

    /**
     * Promo2Event Constructor.
     * 
     * @param promoAction
     *            which promo 2 item was selected.
     */
    public Promo2Event(Action promoAction) {
        // Any action other than Promo2_Coupon, null included, reports the value-prop label.
        mEvars.put(46, promoAction == Action.Promo2_Coupon ? "Promo2|MBE_myextrascoupons"
                : "Promo2|MBE_ValueProp");
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }

    @Override
    public SparseArray<String> getSCProps() {
        return null;
    }

    @Override
    public String getSCPageName() {
        return null;
    }

    @Override
    public String getSCChannel() {
        return "Home";
    }

    @Override
    public String getSCEvents() {
        // Shares event55 with the hero tap event; the eVar 46 value tells them apart.
        return "event55";
    }

    /**
     * Enum to hold the promo action.
     */
    public enum Action {
        Promo2_Coupon, Promo2_ValueProp,
    }
}
