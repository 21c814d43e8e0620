/*
 * Reports the pharmacy step of a prescription transfer as an analytics event with a fixed
 * category, name and action, and the transfer pharmacy page as its channel.
 */
package com.taltelin.mobile.analytics.events.pharmacy.transfer;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The pharmacy step of a prescription transfer.
 */
public class PharmacyTransferPharmacyEvent extends AnalyticsEvent {

    /**
     * Sets only the two context entries and does not post; the caller posts it.
     */
    public PharmacyTransferPharmacyEvent() {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "transfer-pharmacy");
    }

    @Override
    public String getAction() {
        return "transfer pharmacy";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_TRANSFER_PHARMACY;
    }

    @Override
    public String getSCChannel() {
        // Mirrors getChannel, so both channel getters return the transfer pharmacy page.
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
