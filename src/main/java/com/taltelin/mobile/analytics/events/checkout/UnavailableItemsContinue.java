package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.cart.domain.CartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is an event to be sent when the user skips and continues past the unavailable items.
 */
public class UnavailableItemsContinue extends AnalyticsEvent {

    /**
     * The products string that getProducts returns.
     */
    private final StringBuilder productUpcs;
    private int mOriginalCnt;

    public UnavailableItemsContinue(final String basketId, @NonNull final List<CartItem> unavailableItems) {
        // The number of unavailable items at skip time, reported later as the initial count.
        mOriginalCnt = unavailableItems.size();

        // Create the products: string.
        productUpcs = new StringBuilder();
        for (int i = 0; i < unavailableItems.size(); i++) {
            final CartItem item = unavailableItems.get(i);
            // Each UPC is written as ";upc" and entries are separated by ";;;;,"; two items give
            // ";A;;;;,;B". An empty list gives an empty string.
            productUpcs.append(";").append(item.getUpc())
                    .append(i < unavailableItems.size() - 1 ? ";;;;," : "");
        }

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "skip-resolve-items");
        // The event entry carries the encoded basket ID after "event119:".
        putContextData("&&events", "event119:" + CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("componentName", "unavailable items");
        putContextData("usageContext", "skip and continue");
    }

    /**
     * To be called right before sending this event.
     * Used to associate what the count is before and after the item resolution flow.
     *
     * @param remainingUnresolvedCount count of products that couldn't be resolved.
     */
    public void setRemainingUnresolvedCount(final int remainingUnresolvedCount) {
        // The counts are set only when this method runs, so an event sent without calling it omits
        // both.
        putContextData("initialNumberOfItems", Integer.toString(mOriginalCnt));
        putContextData("finalNumberOfItems", Integer.toString(remainingUnresolvedCount));
    }

    @NonNull
    @Override
    public String getProducts() {
        return productUpcs.toString();
    }

    @NonNull
    @Override
    public String getChannel() {
        return "checkout";
    }

    @NonNull
    @Override
    public String getState() {
        return "app:checkout:clicklist:unavailable-items";
    }

    /**
     * Build the same event as UnavailableItemsContinue, but for server analytics.
     */
    public static class UnavailableItemsContinueUsageAnalytic extends UsageAnalyticsBannerEvent {

        private int mOriginalCount;

        /**
         * The server analytics counterpart of the app event; it carries the same page, component
         * and action.
         */
        public UnavailableItemsContinueUsageAnalytic(@NonNull List<CartItem> unavailableItems, String basketId) {
            super(
                    "skip-resolve-items",
                    "unavailable items",
                    "skip and continue");

            addContextData("eventCategory", "checkout");
            addContextData("pageName", "app:checkout:clicklist:unavailable-items");
            addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
            addContextData("ch", "checkout");

            // Create the event payload.
            final ArrayList<HashMap<String, String>> analyticsProducts = new ArrayList<>(unavailableItems.size());
            for (CartItem item : unavailableItems) {
                final HashMap<String, String> product = new HashMap<>();
                product.put("upc", item.getUpc());
                analyticsProducts.add(product);
            }
            // Products are sent as a list of maps holding only "upc", instead of the delimited
            // string the app event uses.
            addContextData("products", analyticsProducts);
            mOriginalCount = unavailableItems.size();
        }

        /**
         * To be called right before sending this event.
         * Used to associate what the count is before and after the item resolution flow.
         *
         * @param remainingUnresolvedCount count of products that couldn't be resolved.
         */
        public void setRemainingUnresolvedCount(final int remainingUnresolvedCount) {
            // Same contract as the app event: until this method is called, neither count is
            // present.
            addContextData("initialNumberOfItems", Integer.toString(mOriginalCount));
            addContextData("finalNumberOfItems", Integer.toString(remainingUnresolvedCount));
        }
    }
}
