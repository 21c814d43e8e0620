/*
 * Reports the choice to add a new patient in a pharmacy feature. The caller's feature name is
 * stored for the channel and also written as componentName, while the action and both analytics
 * suite values are fixed.
 */
package com.taltelin.mobile.analytics.events.pharmacy.common;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user chose to enter a new patient in a pharmacy feature.
 */
public class PharmacyNewPatientEvent extends AnalyticsEvent {

    private final String featureName;

    public PharmacyNewPatientEvent(String featureName) {
        this.featureName = featureName;
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "new-patient");
        // The same feature name is written here and returned by getChannel, so the two always
        // match.
        putContextData("componentName", featureName);
    }

    @Override
    public String getAction() {
        return "new patient";
    }

    @Override
    public String getChannel() {
        return featureName;
    }

    @Override
    public String getSCChannel() {
        // Delegates to getChannel, so a subclass that overrides getChannel changes this value too.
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
