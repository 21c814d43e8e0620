package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytics logic associated with a navigation event to Purchases Fragment.
 */
public class PurchasesNavigationEvent extends AnalyticsEvent {

    private TaltelinContext taltelinContext;

    private String state;

    /**
     * Analytics logic associated with a navigation event to Purchases Fragment.
     *
     * @param context       The Context
     * @param componentName The name of the component (screen) that triggered this event
     * @param usageContext  The action taken by the user from the screen
     * @param state         The name of the specific page/screen/state we're going to, primarily used
     *                      as the state in this event
     */
    public PurchasesNavigationEvent(final TaltelinContext context,
            final String componentName,
            final String usageContext,
            final String state) {
        // Kept so post can check later which side controls Adobe reporting.
        this.taltelinContext = context;
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
        this.state = state;

        // send tab change analytics
        new PurchaseHistoryUsageAnalyticsEventFactory().buildPurchaseTabChangeEvent(componentName,
                usageContext,
                state).sendServerAnalytics(context);
    }

    @Override
    public void post() {
        // only send analytics event to adobe if app is controlling adobe
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getState() {
        return this.state;
    }

}
