package com.taltelin.mobile.analyticsmanager.regulars;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Static builders for regulars (repurchase) analytics events and the product maps they attach.
 */
public class RepurchaseRegularsUsageAnalytics {

    /**
     * Builds one map per item, in list order, with category, name and upc; an empty list yields an
     * empty list, and a null list throws.
     */
    public static ArrayList<HashMap<String, Object>> getProductsToSend(List<Item> itemList) {
        ArrayList<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();
        // Iterating as Product works because every Item here is used through its Product
        // accessors.
        for (Product product : itemList) {
            HashMap<String, Object> productItem = new HashMap<String, Object>();
            productItem.put("category", product.getPrimaryCategoryName());
            productItem.put("name", product.getDisplayTitle());
            productItem.put("upc", product.getUpc());
            products.add(productItem);
        }
        return products;
    }

    /**
     * Always returns a single-element list so the payload matches the multi-product shape used
     * elsewhere.
     */
    private static ArrayList<HashMap<String, Object>> getProductToAddFromSearch(Item item,
                                                                                ProductAnalytic productAnalytic,
                                                                                boolean isFavoriteItem) {
        ArrayList<HashMap<String, Object>> products = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> productItem = new HashMap<String, Object>();
        productItem.put("upc", item.getUpc());
        productItem.put("name", item.getDisplayTitle());
        productItem.put("category", item.getPrimaryCategoryName());
        // An item counts as monetized (kpm) exactly when monetization details are present; the
        // payload and impression id are added only then.
        boolean isKpm = productAnalytic.getMonetizationDetails() != null;
        productItem.put("kpm", isKpm);
        if (isKpm) {
            productItem.put("monetization_payload", productAnalytic.getMonetizationDetails().getMonetizationPayload());
            productItem.put("impression_id", productAnalytic.getMonetizationDetails().getImpressionId());
        }
        // Search fields are added only for a non-empty search term; getSearchType() must then be
        // non-null or this throws.
        if (StringUtils.isNotEmpty(productAnalytic.getSearchTerm())) {
            productItem.put("resultType", "products");
            productItem.put("searchTerm", productAnalytic.getSearchTerm());
            productItem.put("searchType", productAnalytic.getSearchType().getAnalyticValue());
        }
        productItem.put("favoriteProduct", isFavoriteItem);
        products.add(productItem);
        return products;
    }

    /**
     * productAnalytic must not be null, since its position, monetization and search term are all
     * read unconditionally.
     */
    public static UsageAnalyticsBannerEvent addToCollectionEvent(String componentName, String hierName2,
                                                          String usageContext, String eventName,
                                                          String eventCategory, Item item,
                                                          ProductAnalytic productAnalytic, String myAction,
                                                          boolean isFavoriteItem, boolean addKpmContext) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", componentName);
        // The adapter position is zero-based, so it is shifted to one-based: position 0 reports as
        // itemIndex 1.
        usageAnalyticsBannerEvent.addContextData("itemIndex", productAnalytic.getAdapterPosition() + 1);
        usageAnalyticsBannerEvent.addContextData("myAction", myAction);
        // The kpm flag is added through addData rather than addContextData, so it sits outside the
        // context block, and only when requested.
        if (addKpmContext) {
            boolean isKpm = productAnalytic.getMonetizationDetails() != null;
            usageAnalyticsBannerEvent.addData("kpm", isKpm);
        }
        usageAnalyticsBannerEvent.addContextData("products",
                getProductToAddFromSearch(item, productAnalytic, isFavoriteItem));
        return usageAnalyticsBannerEvent;
    }

    /**
     * The index is passed through as the caller's string with no offset applied, unlike
     * addToCollectionEvent.
     */
    public static UsageAnalyticsBannerEvent removeItemFromCollection(String componentName, String hierName2,
                                                                     String usageContext, String eventName,
                                                                     String eventCategory, Item item,
                                                                     String indexOfListItem,
                                                                     String myAction) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", componentName);
        usageAnalyticsBannerEvent.addContextData("itemIndex", indexOfListItem);
        usageAnalyticsBannerEvent.addContextData("myAction", myAction);
        // Wraps the single item so it shares the list-building path and payload shape of the view
        // event.
        usageAnalyticsBannerEvent.addContextData("products", getProductsToSend(Collections.singletonList(item)));
        return usageAnalyticsBannerEvent;
    }

    /**
     * totalItems comes from listCount rather than the item list size, so the two can differ if the
     * caller passes a partial list.
     */
    public static UsageAnalyticsBannerEvent viewCollectionEvent(String componentName, String usageContext,
                                                                String eventName, String eventCategory,
                                                                List<Item> shoppingListItems,
                                                                String analyticsBasketId,
                                                                int listCount,
                                                                String hierName2) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", componentName);
        usageAnalyticsBannerEvent.addContextData("products", getProductsToSend(shoppingListItems));
        usageAnalyticsBannerEvent.addContextData("totalItems", listCount);
        usageAnalyticsBannerEvent.addContextData("basketID", analyticsBasketId);
        return usageAnalyticsBannerEvent;
    }


    /**
     * hierName2 is both the event's second constructor argument and the "componentName" context
     * value.
     */
    public static UsageAnalyticsBannerEvent buildCollectionEvent(String componentName,
                                                                      String usageContext,
                                                                      String eventName,
                                                                      String eventCategory,
                                                                 String hierName2) {
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName, hierName2, usageContext);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("pageName", componentName);
        usageAnalyticsBannerEvent.addContextData("componentName", hierName2);
        return usageAnalyticsBannerEvent;
    }
}
