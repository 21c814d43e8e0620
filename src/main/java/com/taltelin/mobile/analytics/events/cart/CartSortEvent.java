package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 *
 * A sort event for the cart
 *
 */
public class CartSortEvent extends AnalyticsEvent {
    /**
     * Constructor to be used to create an CartSortEvent.
     *
     * @param sortedBy  how the cart is sorted
     */
    public CartSortEvent(TaltelinContext taltelinContext, String sortedBy) {
        // The usage event is sent first, during construction, independent of any later post(). The
        // sort value is stored unchanged in both places.
        CartUsageAnalyticsEventFactory.buildCartSortEvent(sortedBy).send(taltelinContext);
        putContextData("app.event.primaryCategory", "sort");
        putContextData("app.event.eventInfo.eventName", "sort-cart");
        putContextData("sortProductsBy", sortedBy);
        putContextData("componentName", "cart");
        putContextData("usageContext", "sort cart");
    }

    @Override
    public String getChannel() {
        return "cart";
    }

    @Override
    public String getState() {
        return "app:shopping:cart";
    }
}
