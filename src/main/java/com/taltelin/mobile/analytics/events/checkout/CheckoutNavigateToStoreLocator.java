package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.checkout.CheckoutEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.Locale;

public class CheckoutNavigateToStoreLocator extends AnalyticsEvent {

    private TaltelinContext taltelinContext;

    public CheckoutNavigateToStoreLocator(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;

        // Only the server-side analytics path is sent here, during construction.
        CheckoutEventFactory.buildCartNavigateToClicklistStoreLocator().sendServerAnalytics(taltelinContext);
        putContextData("componentName", "fulfillment");
        putContextData("usageContext", "clicklist storelocator");
    }


    @Override
    public void post() {
        // Adobe reporting is skipped once the app no longer uses app Adobe analytics.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getState() {
        // This always returns "step 1 - fulfillment".
        return String.format(Locale.US, "step 1 - %s", "fulfillment");
    }
}
