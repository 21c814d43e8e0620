package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * CheckoutItemReplacementSearchEvent is used to hold data for a replacement item search event
 *
 */
public class CheckoutItemReplacementSearchEvent extends AnalyticsEvent {

    private String mProductString = "";

    /**
     * Constructor to be used to create an CheckoutItemReplacementSearchEvent.
     *
     */
    public CheckoutItemReplacementSearchEvent(TaltelinContext taltelinContext,
                                              String searchTerm,
                                              int numSearchResults,
                                              int firstResultIndex,
                                              SearchType searchType,
                                              String upc) {
        super();
        // The format is "end_count_first". For example, 20 results from index 40 gives "60_20_40".
        String searchResults = String.format("%s_%s_%s", firstResultIndex + numSearchResults, numSearchResults, firstResultIndex);

        // Usage Analytics
        new CheckoutItemReplacementSearchUsageAnalytic(searchType, searchResults, searchTerm, upc).send(taltelinContext);

        // Adobe
        putContextData("app.event.primaryCategory", "search");
        putContextData("searchTerm", searchTerm);
        putContextData("searchResults", searchResults);
        if (searchType != null) {
            // A null search type skips both the event name and the search type here. The usage
            // event instead falls back to "internal-search".
            putContextData("app.event.eventInfo.eventName", SearchType.PREDICTIVE_SEARCH == searchType ? "predictive-search" : "internal-search");
            putContextData("searchType", searchType.getAnalyticValue());
        }
        putContextData("componentName", "replacement item search");
        putContextData("usageContext", "search");
        // The replacement UPC goes into eVar110 after five semicolons, with no product UPC field.
        mProductString = ";;;;;eVar110=" + upc;
    }

    @Override
    public String getProducts() {
        return mProductString;
    }

    @Override
    public String getChannel() {
        return "checkout";
    }

    @Override
    public String getState() {
        return "replacement item suggestions";
    }

    public static class CheckoutItemReplacementSearchUsageAnalytic extends UsageAnalyticsBannerEvent {

        /**
         * Constructor for the checkout replacement item search analytics
         * @param searchType Search type
         * @param searchResults The search result
         * @param searchTerm The search term
         * @param upc The upc of the product that they are replacing
         */
        public CheckoutItemReplacementSearchUsageAnalytic(SearchType searchType, String searchResults,
                                                          String searchTerm, String upc) {
            // A null or non-predictive type is reported as "internal-search".
            super(SearchType.PREDICTIVE_SEARCH == searchType ?
                    "predictive-search" : "internal-search",
                    "replacement item search", "search");

            addContextData("eventCategory", "search");
            addContextData("pageName", "app:checkout:clicklist:replacement-item-search");
            addContextData("searchResults", searchResults);
            addContextData("searchTerm", searchTerm);
            if (searchType != null) {
                addContextData("searchType", searchType.getAnalyticValue());
            }

            // The UPC is wrapped as a single-entry list of maps under "itemReference".
            List<Map<String, String>> productList = new ArrayList<>(1);

            Map<String, String> products = new HashMap<>();
            products.put("itemReference", upc);
            productList.add(products);

            addContextData("products", productList);
        }
    }
}
