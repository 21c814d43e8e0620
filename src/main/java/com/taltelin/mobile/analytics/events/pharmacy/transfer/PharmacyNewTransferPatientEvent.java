/*
 * Reports the choice to enter a new patient for a prescription transfer as an analytics event
 * whose channel is the feature name given by the caller rather than a fixed page.
 */
package com.taltelin.mobile.analytics.events.pharmacy.transfer;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user chose to enter a new patient for a prescription transfer.
 */
public class PharmacyNewTransferPatientEvent extends AnalyticsEvent {

    /**
     * Kept because getChannel, and through it getSCChannel, return it; a null name gives a null
     * channel.
     */
    private final String featureName;

    public PharmacyNewTransferPatientEvent(String featureName) {
        this.featureName = featureName;
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "new-transfer-patient");
        // The same feature name is also stored as componentName, so the component and the channel
        // always match.
        putContextData("componentName", featureName);
    }

    @Override
    public String getAction() {
        return "new transfer patient";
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
