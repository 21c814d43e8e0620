package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

public class CartError extends AnalyticsEvent {

    private TaltelinContext taltelinContext;
    /**
     * @param taltelinContext the context used to send the analytics
     * @param componentName the component where the error occurred
     * @param errorMessage the error message to log
     */
    public CartError(TaltelinContext taltelinContext, String componentName, String errorMessage) {

        this.taltelinContext=taltelinContext;
        // The server-side event is sent as soon as the object is built, whether or not post() is
        // ever called.
        new CartErrorUsageEvent(componentName, errorMessage).sendServerAnalytics(taltelinContext);

        putContextData("app.event.primaryCategory","error");

        putContextData("app.event.eventInfo.eventName", "log-error");

        putContextData("componentName",componentName);

        putContextData("usageContext","log error");

        putContextData("errorName","cart error");

        putContextData("errorMessage",errorMessage);
    }

    @Override
    public void post() {
        if(isStillUsingAppAdobeAnalytics(taltelinContext)){
            super.post();
        }
    }

    @Override
    public String getAction() {
        return "error";
    }

    /**
     * This event is tagged with the cart page name even when the component is something else.
     */
    public static class CartErrorUsageEvent extends UsageAnalyticsBannerEvent {
        public CartErrorUsageEvent(String componentName, String errorMessage) {
            super("log-error",
                    componentName,
                    "log error");

            addContextData("eventCategory", "error");

            addContextData("errorName","cart error");

            addContextData("errorMessage",errorMessage);

            addContextData("pageName","app:shopping:cart");

        }
    }

}
