/*
 * Reports the store locator's convenience-store filter choice as eVar 21 (YES or NO), together
 * with event36 in the Store Locator channel.
 */
package com.taltelin.mobile.analytics.events.storelocator;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Analytics event for the convenience store filter in the storelocator module.
 *
 */
public class StoreLocatorConvStoreEvent extends AnalyticsEvent {
    
    private final SparseArray<String> mEvars;

    public StoreLocatorConvStoreEvent(boolean convenienceStoresOnly) {
        
        mEvars = new SparseArray<String>(1);
        
        // True stores YES and false stores NO; the handler lowercases eVar values before sending
        // them, so they arrive as yes or no.
        mEvars.put(21, convenienceStoresOnly ? "YES" : "NO");
        
    }
    
    @Override
    public SparseArray<String> getSCEvars() {
        return mEvars;
    }
    
    @Override
    public String getSCChannel() {
        return "Store Locator";
    }

    @Override
    public String getSCEvents() {
        //convenience store filter
        return "event36";
    }
}
