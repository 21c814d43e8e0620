package com.taltelin.mobile.analytics.events.settings;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Tracks a change to the advertising preference.
 */

public class PBAPToggledEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytic first, then fills in this event's own context data.
     */
    public PBAPToggledEvent(TaltelinContext context, boolean isEnabled) {
        PBAPToggledUsageAnalytic pbapToggledUsageAnalytic = new PBAPToggledUsageAnalytic(isEnabled);
        pbapToggledUsageAnalytic.send(context);
        putContextData("app.event.eventInfo.eventName", "update-preferences");
        // This event sends "PBAP_1" or "PBAP_0", while the usage analytic below sends "advertising
        // preference_opt in" or "advertising preference_opt out" under the same key.
        if(isEnabled)
            putContextData("advertisingPreferences", "PBAP_1");
        else
            putContextData("advertisingPreferences", "PBAP_0");
    }

    /**
     * @return the action
     */
    @Override
    public String getAction() {
        return "e60";
    }

    @Override
    public String getChannel() {
        return "Profile";
    }

    public static class PBAPToggledUsageAnalytic extends UsageAnalyticsBannerEvent {

        public PBAPToggledUsageAnalytic(boolean isEnabled) {
            // The second argument here is "account communications", not "Settings" as in the other
            // settings analytics.
            super("update-preferences", "account communications", "update preferences");
            addContextData("eventCategory", "communications");
            addContextData("pageName", "app:settings:advertising-preferences");
            addContextData("accountSection", "advertising preferences");
            // For example, true gives "advertising preference_opt in".
            addContextData("advertisingPreferences", "advertising preference_"+(isEnabled?"opt in":"opt out"));
        }
    }
}
