package com.taltelin.mobile.analytics.events.scan;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytics logic associated with "Scan Item" ctas.
 *
 */
public class ScanItemEvent extends AnalyticsEvent {

    public ScanItemEvent(final TaltelinContext context) {

        // builds legacy event and sends
        ScanItemUsageAnalyticsEventFactory.buildScanItemUsageEvent("search", "scan-item", "internal search", "scan item")
            .send(context);

        // These literals mirror the factory arguments above, so a change to one should be matched
        // in the other.
        putContextData("app.event.primaryCategory", "search");
        putContextData("app.event.eventInfo.eventName", "scan-item");
        putContextData("componentName", "internal search");
        putContextData("usageContext", "scan item");
    }

    @Override
    public String getAction() {
        return "scan item";
    }

    @Override
    public String getChannel() {
        return "internal search";
    }

}
