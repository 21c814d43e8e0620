/*
 * Reports a back navigation out of a pharmacy feature. The feature name given to the constructor
 * becomes both the componentName context value and the channel, and the fixed overrides route the
 * event to the pharmacy suite in both analytics configurations.
 */
package com.taltelin.mobile.analytics.events.pharmacy.common;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user left a pharmacy feature with the back button.
 */
public class PharmacyBackEvent extends AnalyticsEvent {

    /**
     * Kept so that getChannel can return it after construction; the constructor does not check it
     * for null.
     */
    private final String featureName;

    public PharmacyBackEvent(String featureName) {
        this.featureName = featureName;
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "back");
        putContextData("componentName", featureName);
    }

    @Override
    public String getAction() {
        return "back";
    }

    @Override
    public String getChannel() {
        return featureName;
    }

    @Override
    public String getSCChannel() {
        return getChannel();
    }

    @Override
    public int getAnalyticsConfig() {
        return AnalyticsConfigurations.PHARMACY_ANALYTICS_SUITE;
    }

    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
