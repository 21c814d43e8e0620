package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Sends the server-side navigation event when constructed; post() only adds the Adobe call.
 */
public class ModifyOrderViewEvent extends AnalyticsEvent {

    private TaltelinContext taltelinContext;

    public ModifyOrderViewEvent(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;

        putContextData("componentName", "order details");
        putContextData("usageContext", "modify order");

        new PurchaseHistoryUsageAnalyticsEventFactory()
            .buildModifyOrderNavigationEvent()
            .sendServerAnalytics(taltelinContext);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Be sure to check if the user is opted into using Adobe Analytics or the new server side analytics. If the app is
     * using the new ones, the events{} variable(s) set here will not get transmitted.
     */
    @Override
    public void post() {
        // This guard keeps the event from being sent twice, once to Adobe and once to the server.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getChannel() {
        return "order details";
    }

    @Override
    public String getState() {
        return "app:mypurchases:pending:orderdetails";
    }
}
