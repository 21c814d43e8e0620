package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.analytics.AnalyticsEvent;

import java.util.Objects;

/**
 * Adobe-only event. The product string and flags come from ModifyOrderAnalyticsWrapper.
 */
public class ModifyOrderSubmitEvent extends AnalyticsEvent {

    private String productData;
    private String pageName;

    public ModifyOrderSubmitEvent(
            String encodedOrderId,
            String encodedBasketId,
            String productData,
            String pageName,
            String orderLeadTime,
            boolean hasAddedItems,
            boolean hasRemovedItems) {

        // pageName and orderLeadTime are not checked and may be null.
        Objects.requireNonNull(encodedOrderId);
        Objects.requireNonNull(encodedBasketId);
        Objects.requireNonNull(productData);

        this.productData = productData;
        this.pageName = pageName;

        // Always starts with event132 and the basket id. For example, added and removed items give
        // "event132:ID,event154,event155,event156,event157".
        StringBuilder events = new StringBuilder("event132:" + encodedBasketId);

        if (hasAddedItems) {
            events.append(",event154,event155");
        }

        if (hasRemovedItems) {
            events.append(",event156,event157");
        }

        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", "modify-order");
        putContextData("&&events", events.toString());
        putContextData("basketID", encodedBasketId);
        putContextData("componentName", "modify order");
        putContextData("usageContext", "update order");
        putContextData("orderID", encodedOrderId);
        putContextData("modificationType", "updateorder");
        putContextData("orderLeadTime", orderLeadTime);
    }

    @Override
    public String getProducts() {
        return productData;
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getChannel() {
        return "checkout";
    }
}
