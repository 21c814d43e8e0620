/*
 * Reports two counts for a prescription transfer as context data. Unlike the feature-based
 * pharmacy events, it has a fixed channel, the transfer prescriptions page, and it goes to the
 * pharmacy suite in both analytics configurations.
 */
package com.taltelin.mobile.analytics.events.pharmacy.common;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The prescriptions entered for a transfer: how many, and how many of them are to be refilled now.
 */
public class PharmacyPrescriptionsCountEvent extends AnalyticsEvent {

    public PharmacyPrescriptionsCountEvent(int numberOfPrescriptions, int numberOfRefillNow) {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "prescriptions-count");
        // The counts are passed through with no range check; for example, 3 prescriptions with 1
        // to refill now gives numberOfRx 3 and numberOfRefillNow 1.
        putContextData("numberOfRx", numberOfPrescriptions);
        putContextData("numberOfRefillNow", numberOfRefillNow);
    }

    @Override
    public String getAction() {
        return "prescriptions count";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_TRANSFER_PRESCRIPTIONS;
    }

    @Override
    public String getSCChannel() {
        // The SiteCatalyst channel mirrors getChannel.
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
