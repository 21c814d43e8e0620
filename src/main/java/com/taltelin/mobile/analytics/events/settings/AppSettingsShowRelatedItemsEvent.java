package com.taltelin.mobile.analytics.events.settings;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Records the item coupon reminder toggle twice: once through a usage analytic sent at
 * construction, and once as context data on this event.
 */
public class AppSettingsShowRelatedItemsEvent extends AnalyticsEvent {

    public AppSettingsShowRelatedItemsEvent(TaltelinContext context, boolean isEnabled) {
        AppSettingsShowRelatedItemsUsageAnalytic appSettingsShowRelatedItemsUsageAnalytic =
                new AppSettingsShowRelatedItemsUsageAnalytic(isEnabled);
        // The usage analytic is sent immediately in the constructor, so building this event always
        // emits it, even if the event itself is never tracked.
        appSettingsShowRelatedItemsUsageAnalytic.send(context);

        // Same "enabled"/"disabled" value as the usage analytic, so both reports agree.
        putContextData("itemCouponReminder", isEnabled ? "enabled" : "disabled");
    }

    /**
     * @return the action
     */
    @Override
    public String getAction() {
        return "e49";
    }

    public static class AppSettingsShowRelatedItemsUsageAnalytic extends UsageAnalyticsBannerEvent {

        public AppSettingsShowRelatedItemsUsageAnalytic(boolean isEnabled) {
            super("update-preferences", "Settings", "update preferences");
            addContextData("eventCategory", "communications");
            addContextData("pageName", "app:settings");
            addContextData("itemCouponReminder", isEnabled ? "enabled" : "disabled");
            addContextData("accountSection", "item coupon reminder");
        }
    }
}
