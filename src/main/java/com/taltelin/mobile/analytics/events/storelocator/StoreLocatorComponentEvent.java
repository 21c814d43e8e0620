package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * The e37 and e93 analytic events
 */
public class StoreLocatorComponentEvent extends AnalyticsEvent {

    private final AnalyticsEventInfo mEventInfo;
    private final String mEvent;

    /**
     * The e37 form; position is accepted but never recorded, and entryMode is stored as the search
     * term.
     */
    public StoreLocatorComponentEvent(final AnalyticsEventInfo eventInfo,
                                      final String entryMode,
                                      int position) {
        mEventInfo = eventInfo;
        mEvent = "e37";
        // The channel key and getChannel both read the feature name, so they always agree.
        putContextData("storeSelectedChannel", mEventInfo.getFeatureName());
        putContextData("storeSearchTerm", entryMode);
    }

    /**
     * The e93 form records the store's facility id, so store must not be null.
     */
    public StoreLocatorComponentEvent(final AnalyticsEventInfo eventInfo, TaltelinStore store) {
        mEventInfo = eventInfo;
        mEvent = "e93";
        putContextData("storeSelectedChannel", mEventInfo.getFeatureName());
        putContextData("StoreCode", store.getFacilityId());
    }

    @Override
    public String getChannel() {
        return mEventInfo.getFeatureName();
    }

    @Override
    public String getAction() {
        return mEvent;
    }

    @Override
    public int getAnalyticsConfig() {
        return mEventInfo.getAnalyticsConfig();
    }
}
