package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemSuggestionsEvent extends AnalyticsEvent {
    private String productString = "";

    public ItemSuggestionsEvent(TaltelinContext context, ArrayList<EnrichedProduct> replacementItems,
                                String basketId, int itemIndex, String itemReference) {
        // Each suggestion adds ";upc;;;;eVar110=ref", separated by commas; an empty list still
        // adds one entry that has the reference but no UPC.
        if(replacementItems.size() > 0) {
            int replacementItemCount = replacementItems.size();
            for(int i = 0; i < replacementItemCount; i++) {
                Product product = replacementItems.get(i);

                productString += ";" + product.getUpc() + ";;;;" + "eVar110=" + itemReference +
                        (i < replacementItems.size() - 1 ? "," : "");
            }
        }
        else {
            productString += ";;;;;" + "eVar110=" + itemReference;
        }

        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", "find-new-item");
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("componentName", "unavailable items");
        putContextData("usageContext", "find new item");
        putContextData("itemIndex", Integer.toString(itemIndex));
        // This is the list size, so it is 0 for an empty list even though one product entry is
        // still sent.
        putContextData("numberOfReplacementSuggestions", replacementItems.size());

        new ItemSuggestionsUsageAnalytic(
                itemIndex,
                replacementItems,
                itemReference,
                basketId
        ).send(context);
    }

    /**
     * Mirrors the product string: one map per suggestion, or a single map with only the reference
     * when there are none.
     */
    private static List<HashMap<String, Object>> getProductList(ArrayList<EnrichedProduct> replacementItems, String itemReference) {
        List<HashMap<String, Object>> result = new ArrayList<>(replacementItems.size());

        if (replacementItems.size() > 0) {
            for (EnrichedProduct enrichedProduct : replacementItems) {
                Product product = enrichedProduct;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("upc", product.getUpc());
                hashMap.put("itemReference", itemReference);
                result.add(hashMap);
            }
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("itemReference", itemReference);
            result.add(hashMap);
        }

        return result;
    }

    @Override
    public String getProducts() {
        return productString;
    }

    @Override
    public String getChannel() {
        return "checkout";
    }

    @Override
    public String getState() {
        return "app:checkout:clicklist:unavailable-items";
    }

    public static class ItemSuggestionsUsageAnalytic extends UsageAnalyticsBannerEvent {
        public ItemSuggestionsUsageAnalytic(int itemIndex,
                                            ArrayList<EnrichedProduct> replacementItems,
                                            String itemReference,
                                            String basketId) {
            super(
                    "find-new-item",
                    "unavailable items",
                    "find new item"
            );

            addContextData("eventCategory", "products");
            addContextData("itemIndex", Integer.toString(itemIndex));
            addContextData("pageName", "app:checkout:clicklist:unavailable-items");
            addContextData("ch", "checkout");
            addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
            addContextData("numberOfReplacementSuggestions", replacementItems.size());
            addContextData("products", getProductList(replacementItems, itemReference));
        }
    }
}
