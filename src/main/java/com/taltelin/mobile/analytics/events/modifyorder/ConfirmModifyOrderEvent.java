package com.taltelin.mobile.analytics.events.modifyorder;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Cart Tracking Points for confirming modify order for an order
 */
public class ConfirmModifyOrderEvent extends AnalyticsEvent {
    /**
     * Building this object has a side effect: it sends a usage analytics event at once, so create
     * it only when the confirmation really happened.
     */
    public ConfirmModifyOrderEvent(TaltelinContext taltelinContext, String basketId, String orderId) {
        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "confirm-modification");
        putContextData("componentName", "modify order");
        // The basket id is encoded here, but the raw basket id goes to the usage analytics event
        // below.
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));
        putContextData("orderID", orderId);
        putContextData("usageContext", "confirm modification");
        
        // Send usage analytics event
        ModifyOrderUsageAnalyticsEventFactory.getConfirmModifyOrderEvent(basketId, orderId).send(taltelinContext);
    }

    @Override
    public String getChannel() {
        return "modify order";
    }

    @Override
    public String getState() {
    	// Unlike the channel, the state is a page-style path and not the plain channel name.
    	return "app:modifyorder:review";
    }
}
