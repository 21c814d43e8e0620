package com.taltelin.mobile.analyticsmanager.menubar;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Tracks in-app menu bar navigation.
 */
public class MenuBarUsageInAppAnalyticsEvent extends AnalyticsEvent {

    private TaltelinContext taltelinContext;

    public MenuBarUsageInAppAnalyticsEvent(TaltelinContext taltelinContext, String usageContext, String complexComponentName) {
        this.taltelinContext = taltelinContext;
        putContextData("componentName", complexComponentName);
        putContextData("usageContext", usageContext);
        // The server event is sent during construction, independently of the gated post() below.
        MenuBarUsageAnalyticsEventFactory.buildNavigationItemClickEvent(usageContext,
                complexComponentName).sendServerAnalytics(taltelinContext);

    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext))
            super.post();
    }


}
