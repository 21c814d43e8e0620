package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.checkout.CheckoutEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Event reporting the count of unavailable items.
 */
public class UnavailableItemCount extends AnalyticsEvent {

    /**
     * Default ctor.
     * @param context the {@link TaltelinContext} used to send the usage analytics
     * @param basketId basket id.
     * @param initialCount initial count of items.
     * @param finalCount final count of items.
     */
    public UnavailableItemCount(TaltelinContext context, String basketId, int initialCount, int finalCount) {

        // The usage event goes out first, during construction, before any app context data is set.
        CheckoutEventFactory.buildUnavailableItemsCountEvent(initialCount, finalCount, basketId).send(context);

        putContextData("app.event.primaryCategory", "products");

        putContextData("app.event.eventInfo.eventName", "update-item-availability");

        // The basket ID is reported only in its encoded form.
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId));

        putContextData("initialNumberOfItems", initialCount);
        putContextData("finalNumberOfItems", finalCount);
        // The number of items lost: initial 5 and final 3 give 2. Nothing stops a negative value
        // if finalCount exceeds initialCount.
        putContextData("falloutCount", initialCount - finalCount);
        putContextData("usageContext", "update item availability");
        putContextData("componentName", "unavailable items");
        putContextData("eventCategory", "products");
    }

    @NonNull
    @Override
    public String getAction() {
        return "update item availability";
    }
}
