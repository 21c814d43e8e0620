package com.taltelin.mobile.analytics.events.home.search;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.home.search.SearchType;

import java.util.Locale;

/**
 * Event that represents the search results' analytics.
 */
public class HomeSearchResultsAnalyticEvent extends AnalyticsEvent {
    /**
     * Passed as the product count to mean the product search failed.
     */
    public static final int PRODUCT_ERROR = Integer.MIN_VALUE;

    public HomeSearchResultsAnalyticEvent(String searchTerm, int noOfProducts, int noOfCoupons,
                                          SearchType searchType) {
        super();

        putContextData("searchTerm", searchTerm);
        putContextData("searchType", searchType.getAnalyticValue());

        // Summed as int and then widened to long, so overflow happens before the widening.
        long total = noOfProducts + noOfCoupons;
        // For example 5 products and 3 coupons gives "8_5_3".
        String resultAnalyticsValue = String.format(Locale.getDefault(), "%1$d_%2$d_%3$d" , total, noOfProducts, noOfCoupons);
        // on product search error the product count is reported as "error".
        if (noOfProducts == PRODUCT_ERROR) {
            // The coupon count is used for both the total and the coupon field, so 3 coupons gives
            // "3_error_3".
            resultAnalyticsValue = String.format(Locale.getDefault(), "%1$d_error_%2$d", noOfCoupons, noOfCoupons);
        }

        putContextData("searchResults", resultAnalyticsValue);

    }

    @Override
    public String getChannel() {
        return "home";
    }

    @Override
    public String getAction() {
        return "e1";
    }

}
