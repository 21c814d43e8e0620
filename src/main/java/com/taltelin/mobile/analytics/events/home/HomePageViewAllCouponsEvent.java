package com.taltelin.mobile.analytics.events.home;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

public class HomePageViewAllCouponsEvent extends AnalyticsEvent {

    private TaltelinContext taltelinContext;

    /**
     * Constructing this event already sends the usage banner event; post only controls the older
     * analytics path.
     */
    public HomePageViewAllCouponsEvent(TaltelinContext taltelinContext) {
        super();

        this.taltelinContext = taltelinContext;

        putContextData("componentName", "home");
        putContextData("usageContext", HomePageAnalyticsValueConstants.VIEW_ALL_COUPONS_UC);

        sendEchoAnalytics(taltelinContext);
    }

    private void sendEchoAnalytics(TaltelinContext taltelinContext) {
        // Event name, component and usage context must match the context data put in the
        // constructor.
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent("start-navigate", "home", HomePageAnalyticsValueConstants.VIEW_ALL_COUPONS_UC);
        usageAnalyticsBannerEvent.addContextData("eventCategory", HomePageAnalyticsValueConstants.NAVIGATION_CATEGORY);
        usageAnalyticsBannerEvent.addContextData("pageName", "app:home");
        usageAnalyticsBannerEvent.sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        // Posting is skipped once the context no longer uses the older analytics path.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getChannel() {
        return "home";
    }

    @Override
    public String getState() {
        return "app:home";
    }
}
