package com.taltelin.mobile.home;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/** Home page widget event. */
public class HomePageWidgetEvent extends AnalyticsEvent {
    /**
     * Carries only component and usage context. Channel and state are always "home".
     */
    public HomePageWidgetEvent(String componentName, String usageContext) {
        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);
    }

    @Override
    public String getChannel() {
        return "home";
    }

    @Override
    public String getState() {
        return "home";
    }
}
