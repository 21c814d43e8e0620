package com.taltelin.mobile.regulars.analytics;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.regulars.RepurchaseRegularsUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;

/**
 * Analytic event object for removing items from the repurchase regulars context
 */
public class RemoveItemFromRepurchaseRegularsEvent extends AnalyticsEvent {

    private final String pageName;

    private String productString = "";

    /**
     * A null itemIndex causes a NullPointerException on unboxing at the +1.
     */
    public RemoveItemFromRepurchaseRegularsEvent(TaltelinContext context, String state, String action, Item item, Integer itemIndex) {

        this.pageName = state;

        // The index is shifted to one-based, so position 0 is reported as 1. The same shift
        // applies to the context data and the usage call.
        productString += buildProductString(item, action, itemIndex+1);

        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", "weekly-items-remove");
        putContextData("componentName", action);
        putContextData("usageContext", "remove from weekly items");
        putContextData("itemIndex", String.valueOf(itemIndex+1));

        // The usage event is sent during construction, independently of post().
        RepurchaseRegularsUsageAnalytics.removeItemFromCollection(state, action, "remove from weekly items", "weekly-items-remove", "list", item, String.valueOf(itemIndex+1), getAction()).send(context);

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
     * Same pattern as the add event, but with no eVar45 or eVar98 fields. Commas are removed so
     * they cannot break the product list format.
     */
    private static String buildProductString(Product product, String componentName, int itemIndex) {
        String productString = ":;" + product.getUpc() + ";;;;" +
                "eVar49=" + product.getDisplayTitle() +
                "|eVar50=" + product.getPrimaryCategoryName() +
                "|eVar241=" + componentName + "_" +
                String.valueOf(itemIndex);
        return AnalyticStringFormatter.removeCommas(productString);
    }

    @Override
    public String getAction() {
        return "remove from weekly items";
    }
}
