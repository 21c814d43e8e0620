package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

import java.util.Map;

/**
 * Marshal the StoreLocator non-page load analytics.
 *
 */
public class StoreLocatorLoadEvent extends AnalyticsEvent {

    private AnalyticsEventInfo mEventInfo;

    public StoreLocatorLoadEvent(final AnalyticsEventInfo eventInfo) {
        mEventInfo = eventInfo;
        putContextData("storeSelectedChannel", mEventInfo.getFeatureName());
    }

    @Override
    public String getChannel() {
        return mEventInfo.getFeatureName();
    }

    /**
     * Context data is returned only when the analytics config is 1; for any other value this
     * returns null, so callers must handle a missing map.
     */
    @Override
    public Map<String, Object> getContextData() {
        if (mEventInfo.getAnalyticsConfig() == 1) {
            return super.getContextData();
        }
        return null;
    }

    @Override
    public int getAnalyticsConfig() {
        return mEventInfo.getAnalyticsConfig();
    }

    @Override
    public String getAction() {
        return "e92";
    }
}
