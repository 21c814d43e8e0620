package com.taltelin.mobile.regulars.analytics;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter;
import com.taltelin.mobile.analyticsmanager.regulars.RepurchaseRegularsUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Analytics event for viewing the regulars collection.
 */
public class ViewRegularsEvent extends AnalyticsEvent {

    /**
     * Reported as the state of the event.
     */
    private final String pageName;
    private List<Item> items;
    /**
     * Accumulates one entry per product, each followed by a comma; getProducts drops the final
     * comma.
     */
    private String productString = "";

    public ViewRegularsEvent(TaltelinContext context,
                             String pageName,
                             String componentName,
                             String usageContext,
                             String eventName,
                             String primaryCategory,
                             List<Product> products,
                             String basketId,
                             int totalItems) {
        super();

        this.pageName = pageName;
        this.items = new ArrayList();

        // A null products list throws here; an empty list leaves productString empty and items
        // empty.
        for(Product product : products) {
            productString += buildProductString(product);
            productString += ",";

            items.add(new Item(product));
        }
        putContextData("app.event.primaryCategory", primaryCategory);
        putContextData("app.event.eventInfo.eventName", eventName);
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        putContextData("totalItems", totalItems);
        // The basket id is encoded before it is sent, and the same encoded form goes to the usage
        // event below.
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));

        // Building this event also sends a second usage event at once, so constructing it twice
        // reports the view twice.
        RepurchaseRegularsUsageAnalytics.viewCollectionEvent(pageName,
                usageContext,
                eventName,
                primaryCategory,
                items,
                CartAnalyticsUtils.encodeBasketId(basketId),
                totalItems,
                componentName).send(context);
    }

    /**
     * Build a product string from a product.
     *
     * @param product - Product cannot be null.
     * @return - Product string with commas removed.
     */
    public static String buildProductString(Product product) {
        // Format ";upc;;;;eVar49=title|eVar50=category". For example, upc 123, title "Milk, 2%"
        // and category Dairy give ";123;;;;eVar49=Milk 2%|eVar50=Dairy" once commas are removed.
        final String baseProductString = ";"
                + product.getUpc()
                + ";;;;eVar49="
                + product.getDisplayTitle()
                + "|eVar50="
                + product.getPrimaryCategoryName();
        // Commas are stripped because getProducts uses commas to separate products.
        return AnalyticStringFormatter.removeCommas(baseProductString);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getProducts() {
        // Cuts off the trailing comma. With no products the end index is -1, and
        // StringUtils.substring counts a negative end from the end of the string, giving "" rather
        // than throwing.
        return StringUtils.substring(productString, 0, productString.length() - 1);
    }

}
