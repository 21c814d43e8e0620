package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Page name and channel come from the caller, so getState and getChannel return whatever was
 * passed in, including null.
 */
public class NavigateToOrderSummary extends AnalyticsEvent {

    private String componentName;
    private String pageName;
    private String channel;

    public NavigateToOrderSummary(final String pComponentName, final String pPageName,
                                  final String pChannel) {
        componentName = pComponentName;
        pageName = pPageName;
        channel = pChannel;
        putContextData("componentName", componentName);
        putContextData("usageContext", "order summary");
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getChannel() {
        return channel;
    }
}
