package com.taltelin.mobile.analytics.events.pharmacy.rxrefill;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Rx Refill Requested Analytics Event.
 */
public class RxRefillRequestedEvent extends AnalyticsEvent {

    private final SparseArray<String> mEvars = new SparseArray<String>(3);

    /**
     * Event constructor.
     * @param hasShopperCard - whether the customer has a Shopper's Card
     * @param scanBarcode - whether the barcode was used.
     * @param askForWhenReady - whether pickup tomorrow is acceptable.
     */
    public RxRefillRequestedEvent(boolean hasShopperCard, boolean scanBarcode, boolean askForWhenReady) {
        // Slot 18 gets "Tomorrow" when pickup tomorrow is acceptable and "ASAP" otherwise.
        mEvars.put(18, askForWhenReady ? "Tomorrow" : "ASAP");
        // The Shopper's Card flag is accepted but never recorded; only these two slots are filled.
        mEvars.put(19, scanBarcode ? "YES" : "NO");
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
        return "event27";
    }

}
