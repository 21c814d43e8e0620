package com.taltelin.mobile.analyticsmanager.search;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

import java.util.HashMap;

/**
 * Builds search analytics events; the component name and event name are both derived from the
 * search type string.
 */
public class SearchUsageAnalyticsEventFactory {

    public static UsageAnalyticsBannerEvent buildSearchEvent(String searchTerm,
                                                             String pageName,
                                                             String searchType,
                                                             int retailSearchResultsSize,
                                                             int threePCarouselSearchResultsSize,
                                                             String usageContext) {
        String hierName2;
        // The regulars search page overrides the type mapping, so its component is always
        // "regulars".
        if ("app:search:regulars".equals(pageName)) {
            hierName2 = "regulars";
        } else {
            // Yields null for any search type not in the table.
            hierName2 = getComponentNameForSearchType(searchType);
        }
        // searchType must be non-null here, since getEventName calls equals on it.
        String eventName = getEventName(searchType);
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("pageName", pageName);
        usageAnalyticsBannerEvent.addContextData(
                "searchResults", getFormattedSearchResultsCount(retailSearchResultsSize, threePCarouselSearchResultsSize));
        usageAnalyticsBannerEvent.addContextData("searchTerm", searchTerm);
        usageAnalyticsBannerEvent.addContextData("searchType", searchType);
        usageAnalyticsBannerEvent.addContextData("eventCategory", "search");
        return usageAnalyticsBannerEvent;
    }

    private static String getComponentNameForSearchType(String searchType) {
        HashMap<String, String> searchTypeDictionary = new HashMap<String, String>();
        searchTypeDictionary.put("predictive", "predictive search");
        searchTypeDictionary.put("natural", "internal search");
        searchTypeDictionary.put("historical", "internal search");
        searchTypeDictionary.put("category", "browse products");
        // Unknown types return null; "natural" and "historical" both map to "internal search".
        return searchTypeDictionary.get(searchType);
    }

    private static String getEventName(String searchType) {
        // Only "predictive" gets its own event name; every other type, including category
        // browsing, reports as "internal-search".
        return (searchType.equals("predictive") ? "predictive-search" : "internal-search");
    }

    private static String getFormattedSearchResultsCount(int retailSearchResultsSize,
                                                         int threePCarouselSearchResultsSize) {
        // Format is total_retail_carousel, e.g. 12 retail and 3 carousel results give "15_12_3".
        return String.format("%s_%s_%s",
                retailSearchResultsSize + threePCarouselSearchResultsSize, retailSearchResultsSize, threePCarouselSearchResultsSize);
    }

}
