package com.taltelin.mobile.analytics.events.printing;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user printed a cart or a list.
 */
public class PrintEvent extends AnalyticsEvent {

    private final TaltelinContext taltelinContext;
    private final String pageName;

    /**
     * Sends the usage analytics event when built; post() reports it to Adobe.
     *
     * @param taltelinContext the context the events are sent with
     * @param feature what was printed, e.g. "cart" or "List"
     * @param pageName the page it was printed from
     */
    public PrintEvent(TaltelinContext taltelinContext, String feature, String pageName) {
        this.taltelinContext = taltelinContext;
        this.pageName = pageName;
        putContextData("app.event.primaryCategory", feature);
        putContextData("app.event.eventInfo.eventName", "print-it");
        putContextData("componentName", feature);
        putContextData("usageContext", "print");

        CartUsageAnalyticsEventFactory.buildCartPrintEvent(feature, pageName).sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getAction() {
        return "print";
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
