package com.taltelin.mobile.analytics.events.home.search;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.search.SearchUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;

/**
 * Analytics Event for the Internal Search functionality.
 */
public class SearchEvent extends AnalyticsEvent {

    private String pageName = null;
    private String eventName = null;
    private TaltelinContext taltelinContext;

    public SearchEvent(TaltelinContext taltelinContext, String searchTerm, int noOfProducts, int noOfCoupons,
                       SearchType searchType, String usageContext, String pageName) {
        super();

        this.pageName = pageName;
        this.taltelinContext = taltelinContext;

        putContextData("app.event.primaryCategory", "search");

        putContextData("searchTerm", searchTerm);
        // Unlike the results event, this uses no locale and does not handle a product error count.
        putContextData("searchResults", String.format("%s_%s_%s", (noOfCoupons + noOfProducts), noOfProducts, noOfCoupons));

        String componentName = "internal search";

        // A null type leaves the default "internal search" component and no event name.
        if (null != searchType) {
            if(SearchType.PREDICTIVE_SEARCH == searchType) {
                componentName = "predictive search";
            } else if (SearchType.CATEGORY_SEARCH == searchType) {
                componentName = "browse products";
            }
            // Category searches are still named "internal-search" here; only the component name
            // differs.
            eventName = SearchType.PREDICTIVE_SEARCH == searchType ? "predictive-search" : "internal-search";
            putContextData("app.event.eventInfo.eventName", eventName);
            putContextData("searchType", searchType.getAnalyticValue());
        }

        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        putContextData("eventCategory", "search");

        // The usage event is sent from the constructor, whether or not post is called later.
        SearchUsageAnalyticsEventFactory.buildSearchEvent(searchTerm, pageName, null != searchType ? searchType.getAnalyticValue() : null, noOfProducts, noOfCoupons, usageContext).sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getAction() {
        // Null when no search type was given.
        return eventName;
    }

    @Override
    public String getChannel() {
        return pageName;
    }

    @Override
    public String getState() {
        return pageName;
    }
}
