/*
 * Describes one sort change in two events. The outer AnalyticsEvent fills its context data in the
 * constructor and reports the weekly ad list view as its state. The nested usage event carries the
 * same component, action, page and sort name. Both read the shared constants, so changing either
 * constant changes both events alike.
 */
package com.taltelin.mobile.analytics.events.circular;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsPageNames;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * The user changed how the weekly ad items are sorted.
 */
public class WeeklyAdSortChangedEvent extends AnalyticsEvent {

    private static final String COMPONENT_NAME = "weekly ad";
    /**
     * One value serves as the usageContext entry, the action returned by getAction, and the
     * myAction of the nested event.
     */
    private static final String USAGE_CONTEXT = "sort weekly ad";

    /**
     * @param sortName the sort chosen
     */
    public WeeklyAdSortChangedEvent(String sortName) {
        putContextData("app.event.primaryCategory", "sort");
        putContextData("app.event.eventInfo.eventName", "sort-weekly-ad");
        putContextData("componentName", COMPONENT_NAME);
        putContextData("usageContext", USAGE_CONTEXT);
        putContextData("sortProductsBy", sortName);
    }

    @Override
    public String getAction() {
        return USAGE_CONTEXT;
    }

    @Override
    public String getState() {
        return AnalyticsPageNames.WEEKLY_AD_LIST_VIEW;
    }

    /**
     * The usage analytics event of the same sort change.
     */
    public static class WeeklyAdSortUsageEvent extends UsageAnalyticsBannerEvent {

        public WeeklyAdSortUsageEvent(String sortName) {
            // The class is static, so it is built on its own without an outer event instance.
            super("sort-weekly-ad", COMPONENT_NAME, USAGE_CONTEXT);
            addContextData("eventCategory", "sort");
            addContextData("myAction", USAGE_CONTEXT);
            addContextData("pageName", AnalyticsPageNames.WEEKLY_AD_LIST_VIEW);
            addContextData("sortProductsBy", sortName);
        }
    }
}
