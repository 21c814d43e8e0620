package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Sends the server-side error event as soon as it is constructed; the Adobe post is a separate
 * step.
 */
public class ModifyOrderError extends AnalyticsEvent {

    /**
     * Kept for post(), which needs it to decide whether Adobe Analytics is still in use.
     */
    private TaltelinContext taltelinContext;

    public ModifyOrderError(TaltelinContext taltelinContext, String feature, String errorMsg) {
        this.taltelinContext = taltelinContext;

        putContextData("app.event.primaryCategory", "error");
        putContextData("app.event.eventInfo.eventName", "log-error");
        putContextData("componentName", feature);
        putContextData("errorMessage", errorMsg);
        putContextData("errorName", "modify order error");
        putContextData("usageContext", "log error");

        ModifyOrderUsageAnalyticsEventFactory
                .getModifyOrderErrorEvent(feature, errorMsg)
                .sendServerAnalytics(taltelinContext);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Be sure to check if the user is opted into using Adobe Analytics or the new server side analytics. If the app
     * is using the new ones, the events{} variable(s) set here will not get transmitted.
     */
    @Override
    public void post() {
        // When the app is not on Adobe Analytics, nothing is posted here; the server event has
        // already been sent by the constructor.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getAction() {
        return "error";
    }
}
