package com.taltelin.mobile.analytics.events.storelocator;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Search result event for the store locator module.
 *
 */
public class StoreLocatorSearchResultsEvent extends AnalyticsEvent {
    
    private int account;
    private String channel;
    private int resultsCount;
    private SparseArray<String> mEVars;
    
    /**
     * Constructor to set the properties of this search result event
     * @param eventInfo AnalyticsEventInfo holding the account type, channel name, etc.
     * @param numResults the number of results returned
     */
    public StoreLocatorSearchResultsEvent(AnalyticsEventInfo eventInfo, int numResults) {
        mEVars = new SparseArray<String>(1);
        channel = eventInfo.getFeatureName();
        account = eventInfo.getAnalyticsConfig();
        resultsCount = numResults;
        
        mEVars.put(14, eventInfo.getFeatureName());
    }
    @Override
    public String getSCChannel() {
        return channel;
    }
    
    @Override
    public String getSCEvents() {
        return String.format("%s=%s", "event94", Integer.valueOf(resultsCount).toString());
    }
    
    @Override
    public int getSCAccount() {
        return account;
    }
    
    @Override
    public SparseArray<String> getSCEvars() {
        return mEVars;
    }
    
}
