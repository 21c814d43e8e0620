package com.taltelin.mobile.regulars.analytics;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.regulars.RepurchaseRegularsUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Navigation event for starting to build regulars. The server analytics call happens in the
 * constructor, while the Adobe post is conditional.
 */
public class BuildRegularsEvent extends AnalyticsEvent {
    private final String pageName;
    private TaltelinContext taltelinContext;

    public BuildRegularsEvent(TaltelinContext taltelinContext,String state, String action, String usageContext, String eventName, String primaryCategory){
        this.pageName = state;
        this.taltelinContext = taltelinContext;

        putContextData("componentName", action);
        putContextData("usageContext", usageContext);

        RepurchaseRegularsUsageAnalytics.buildCollectionEvent(state, usageContext, eventName, primaryCategory, action)
                .sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }

    /**
     * Posting through the base event happens only while the app still uses app-side Adobe
     * analytics. Otherwise only the server event sent at construction remains.
     */
    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
