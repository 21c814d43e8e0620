package com.taltelin.mobile.analytics.events.purchasehistory;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Track a view in the purchase history feature.
 */
public class PurchaseHistoryViewEvent extends AnalyticsEvent {
    private final String channelName;

    public PurchaseHistoryViewEvent(final String pageName, final String channelName,
            final String contextDataKey) {
        this.channelName = channelName;
        putContextData("componentName", pageName);
        putContextData("usageContext", contextDataKey);
    }

    @Override
    public String getChannel() {
        // An empty channel name falls back to the parent channel; a null channel name throws here.
        return channelName.isEmpty() ? super.getChannel() : channelName;
    }
}
