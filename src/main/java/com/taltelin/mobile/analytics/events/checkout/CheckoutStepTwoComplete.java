package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Tracking the fact that the user completed step 2 of checkout.
 */
public class CheckoutStepTwoComplete extends AnalyticsEvent {

    /**
     * Main constructor.
     * 
     * @param basketId
     *            the basket ID that we are checking out against
     */
    public CheckoutStepTwoComplete(TaltelinContext context, String basketId) {

        // The usage event gets the basket ID already encoded, so its own constructor adds it
        // without encoding again.
        CheckoutStepTwoUsageAnalytic checkoutStepTwoUsageAnalytic = new CheckoutStepTwoUsageAnalytic(
                "review-order-continue",
                "checkout step 2",
                "continue checkout",
                "checkout",
                CartAnalyticsUtils.encodeBasketId(basketId)
        );
        checkoutStepTwoUsageAnalytic.send(context);

        // event100 is tied to the encoded basket ID, the same way step one ties event99 to it.
        putContextData("&&events", "event100:" + CartAnalyticsUtils.encodeBasketId(basketId));

        putContextData("app.event.primaryCategory", "checkout");
        putContextData("app.event.eventInfo.eventName", "review-order-continue");
        putContextData("componentName", "review order");
        putContextData("usageContext", "continue");

    }

    @Override
    public String getChannel() {
        return "checkout";
    }

    @Override
    public String getState() {
        return "app:checkout:clicklist:cartII";
    }

    public static class CheckoutStepTwoUsageAnalytic extends UsageAnalyticsBannerEvent {
        public CheckoutStepTwoUsageAnalytic(String event,
                                            String component,
                                            String usageContext,
                                            String eventCategory,
                                            String basketId) {
            super(
                    event,
                    component,
                    usageContext
            );

            addContextData("basketID", basketId);
            addContextData("eventCategory", eventCategory);
            addContextData("pageName", "app:checkout:clicklist:cartII");
            addContextData("ch", "checkout");
        }
    }
}
