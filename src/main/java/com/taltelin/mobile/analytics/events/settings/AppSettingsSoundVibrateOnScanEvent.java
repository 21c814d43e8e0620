package com.taltelin.mobile.analytics.events.settings;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytic Event to update Sound and Vibrate on scanner preference
 */

public class AppSettingsSoundVibrateOnScanEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytic during construction, then stores the same setting as context data
     * on this event.
     */
    public AppSettingsSoundVibrateOnScanEvent(TaltelinContext context, boolean isVibrationEnabled) {
        AppSettingsSoundVibrateOnScanUsageAnalytic appSettingsSoundVibrateOnScanUsageAnalytic =
                new AppSettingsSoundVibrateOnScanUsageAnalytic(isVibrationEnabled);
        // Sending happens here in the constructor; creating the event twice reports the change
        // twice.
        appSettingsSoundVibrateOnScanUsageAnalytic.send(context);

        // The key and values match those given to the usage analytic, so both reports carry the
        // same setting.
        putContextData("vibrateSetting", isVibrationEnabled ? "enabled" : "disabled");
    }

    /**
     * @return the action
     */
    @Override
    public String getAction() {
        return "e62";
    }

    /**
     * Unlike the coupon reminder event, this event overrides the channel and reports "Settings".
     */
    @Override
    public String getChannel() {
        return "Settings";
    }

    public static class AppSettingsSoundVibrateOnScanUsageAnalytic extends UsageAnalyticsBannerEvent {

        public AppSettingsSoundVibrateOnScanUsageAnalytic(boolean isVibrationEnabled) {
            super("update-preferences", "Settings", "update preferences");
            addContextData("eventCategory", "communications");
            addContextData("pageName", "app:settings");
            addContextData("accountSection", "sound vibration scan");
            addContextData("vibrateSetting", isVibrationEnabled ? "enabled" : "disabled");
        }
    }
}
