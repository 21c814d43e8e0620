package com.taltelin.mobile.analytics.events.home.search;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;

/**
 * Builder factory class that provides the analytics event based on the event source.
 */
public class HomePageSearchUsageAnalyticsFactory {

    public static AnalyticsEvent getAnalyticalEventFor(TaltelinContext taltelinContext, String eventSource, String searchTerm, int noOfProducts, int noOfCoupons, SearchType searchType, String pageName) {
        // Only "search" and "see more results" create a SearchEvent; any other source, including
        // null from a default metadata object, falls to the results event. A null source would
        // make the switch throw.
        switch (eventSource) {
            case "see more results":
            case "search":
                return new SearchEvent(taltelinContext, searchTerm, noOfProducts, noOfCoupons, searchType, eventSource, pageName);
            default:
                // Page name and context are not used on this path.
                return new HomeSearchResultsAnalyticEvent(searchTerm, noOfProducts, noOfCoupons, searchType);
        }
    }
}
