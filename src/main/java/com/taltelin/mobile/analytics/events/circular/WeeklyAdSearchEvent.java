/*
 * Builds an analytics event for a weekly ad search. The constructor fills context data with a
 * fixed category, event name, component and usage value plus the search term, and the overrides
 * give a fixed action and the weekly ad search page as state.
 */
package com.taltelin.mobile.analytics.events.circular;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsPageNames;

/**
 * The user searched the weekly ad.
 */
public class WeeklyAdSearchEvent extends AnalyticsEvent {

    /**
     * @param searchTerm what was searched for
     */
    public WeeklyAdSearchEvent(String searchTerm) {
        putContextData("app.event.primaryCategory", "search");
        putContextData("app.event.eventInfo.eventName", "internal-search");
        putContextData("componentName", "weekly ad");
        putContextData("usageContext", "search");
        // The term is stored as given; nothing here trims it or checks it for null.
        putContextData("searchTerm", searchTerm);
    }

    @Override
    public String getAction() {
        return "search";
    }

    @Override
    public String getState() {
        return AnalyticsPageNames.WEEKLY_AD_SEARCH;
    }
}
