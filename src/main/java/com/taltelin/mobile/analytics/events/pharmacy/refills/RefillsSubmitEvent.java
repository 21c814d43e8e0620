/*
 * Records a refill order on the refills submit page. The number of refills and the total price go
 * into context data, and the action, channel and pharmacy suite values are fixed.
 */
package com.taltelin.mobile.analytics.events.pharmacy.refills;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * Refills were ordered: how many, and their total price.
 */
public class RefillsSubmitEvent extends AnalyticsEvent {

    public RefillsSubmitEvent(int numberOfRefills, String totalPrice) {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "refills-submit");
        // Uses the same numberOfRx key as the prescriptions count and easyfill submit events, so
        // refills are counted under that shared key.
        putContextData("numberOfRx", numberOfRefills);
        // The price is kept as the caller's string and is not parsed.
        putContextData("totalPrice", totalPrice);
    }

    @Override
    public String getAction() {
        return "refills submit";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_REFILLS_SUBMIT;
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
