package com.taltelin.mobile.analytics.events.modifyorder;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;

/**
 * Cart Tracking Points for cancelling modify order for an order
 */
public class CancelModifyOrderEvent extends AnalyticsEvent {
    public CancelModifyOrderEvent(String basketId, String orderId) {
        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", "cancel-modifications");
        putContextData("componentName", "modify order");
        // Only the encoded basket id is sent, while the order id goes out as given.
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("orderID", orderId);
        putContextData("usageContext", "cancel modifications");
    }

    @Override
    public String getChannel() {
        // Channel and state share the same value for this event.
        return "modify order";
    }

    @Override
    public String getState() {
        return "modify order";
    }
}
