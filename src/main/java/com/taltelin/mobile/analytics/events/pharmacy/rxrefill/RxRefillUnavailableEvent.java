package com.taltelin.mobile.analytics.events.pharmacy.rxrefill;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Rx Refill Unavailable Analytics Event.
 */
public class RxRefillUnavailableEvent extends AnalyticsEvent {

    /**
     * An enumeration of the currently supported Rx Refill unavailable actions.
     */
    public static enum Action {
        NotAvailable,
        IssueWithPrescription
    }

    private final SparseArray<String> mEvars = new SparseArray<String>(1);
    private final Action mAction;

    /**
     * Event constructor.
     * @param action - the unavailable action
     * @param hasShopperCard - whether the customer has a Shopper's Card
     */
    public RxRefillUnavailableEvent(Action action, boolean hasShopperCard) {
        // The Shopper's Card flag is accepted but not stored, so the variable array always stays
        // empty.
        mAction = action;
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }

    @Override
    public String getSCChannel() {
        return "easyfill";
    }

    @Override
    public String getSCEvents() {
        // NotAvailable maps to event28 and IssueWithPrescription to event29; a null action yields
        // null.
        return mAction == Action.NotAvailable ? "event28" : 
                mAction == Action.IssueWithPrescription ? "event29" : null;
    }

}
