package com.taltelin.mobile.analytics.events.home;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.homePage.HomePageUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

public class HomePageSwipeEvent extends AnalyticsEvent {

    /**
     * The index is zero-based; both the context data and the usage event report it 1-based, so
     * index 0 becomes "1".
     */
    public HomePageSwipeEvent(TaltelinContext taltelinContext, String componentName, int index) {

        putContextData("app.event.primaryCategory", "tool");
        putContextData("app.event.eventInfo.eventName", "swipe-item");
        putContextData("componentName", componentName);
        putContextData("usageContext", "swipe item");
        putContextData("itemIndex", Integer.toString(index + 1));

        // The usage event is sent during construction, before any post of this event.
        HomePageUsageAnalyticsEventFactory.buildSwipeItemEvent(componentName, index + 1).send(taltelinContext);
    }

    @Override
    public String getState() {
        return "app:home";
    }
}
