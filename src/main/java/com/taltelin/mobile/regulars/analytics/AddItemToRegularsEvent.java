package com.taltelin.mobile.regulars.analytics;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.regulars.RepurchaseRegularsUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.SearchType;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;

import org.apache.commons.lang3.StringUtils;

/**
 * Analytics event for adding an item to regulars. It builds the product string and context data,
 * and also sends a separate usage-analytics event during construction.
 */
public class AddItemToRegularsEvent extends AnalyticsEvent {

    private final String pageName;

    private TaltelinContext taltelinContext;

    private String productString = "";

    public AddItemToRegularsEvent(
            TaltelinContext taltelinContext,
            String pageName,
            String componentName,
            Item item,
            ProductAnalytic productAnalytic,
            boolean isFavorites) {

        this.pageName = pageName;
        this.taltelinContext = taltelinContext;

        // A product counts as monetized only when it carries monetization details. Any non-null
        // object sets this to true.
        boolean isMonetized = productAnalytic.getMonetizationDetails() != null;

        // The adapter position is zero-based while the reported index is one-based. For example,
        // position 0 is reported as item 1.
        productString += buildProductString(item, componentName, productAnalytic.getAdapterPosition()+1, isFavorites, productAnalytic.getSearchTerm(), isMonetized);

        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", "regular-items-add");
        putContextData("componentName", componentName);
        putContextData("usageContext", "add to regulars");
        putContextData("itemIndex", String.valueOf(productAnalytic.getAdapterPosition()+1));
        SearchType searchType = productAnalytic.getSearchType();
        // Search fields are added only when a search term is present. searchType is added only
        // inside that branch and only when it is non-null.
        if(StringUtils.isNotEmpty(productAnalytic.getSearchTerm())){
            putContextData("searchTerm", productAnalytic.getSearchTerm());
            putContextData("resultType", "products");
            if(searchType != null) {
                putContextData("searchType", searchType.getAnalyticValue());
            }
        }

        // The usage event is sent from the constructor, so creating this object reports it even if
        // post() is never called. sendUsageAnalytics is overridable for tests.
        sendUsageAnalytics(taltelinContext, pageName, componentName, item, productAnalytic, isFavorites, "add to regulars");
    }

    @VisibleForTesting
    void sendUsageAnalytics(TaltelinContext context, String stateName, String actionName, Item item, ProductAnalytic productAnalytic, boolean isFavorite, String usageContext){
        RepurchaseRegularsUsageAnalytics.addToCollectionEvent(stateName, actionName, usageContext, "regular-items-add", "list", item, productAnalytic, getAction(), isFavorite, true).send(context);
    }

    @Override
    public String getState() {
        return pageName;
    }


    @Override
    public String getProducts() {
        return productString;
    }

    /**
     * Product string layout: ";upc;;;;eVar45=...|eVar49=...|...". For example, component "regulars
     * search" at index 3 gives "eVar241=regulars search_3". Commas are stripped last because they
     * would split the product list.
     */
    private static String buildProductString(Product product, String componentName, int itemIndex, boolean isFavorite, String searchTerm, boolean isMonetized) {
        String productString = ";" + product.getUpc() + ";;;;" +
                "eVar45=" + isMonetized + "|eVar49=" + product.getDisplayTitle() +
                "|eVar50=" + product.getPrimaryCategoryName() +
                "|eVar241=" + componentName + "_" + String.valueOf(itemIndex);

        // eVar101 appears only for a non-empty search term. eVar98 always appears last.
        if(!StringUtils.isEmpty(searchTerm)){
            productString += "|eVar101=" + searchTerm;
        }
        productString += "|eVar98=" + isFavorite;
        return AnalyticStringFormatter.removeCommas(productString);
    }

    @Override
    public String getAction() {
        return "add to regulars";
    }
}
