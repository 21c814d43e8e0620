/*
 * Carries no caller data. The constructor sets only the fixed category and event name, and every
 * override returns a constant for the easyfill confirmation page and the pharmacy suite.
 */
package com.taltelin.mobile.analytics.events.pharmacy.easyfill;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The easyfill confirmation was shown.
 */
public class PharmacyEasyfillConfirmationEvent extends AnalyticsEvent {

    /**
     * Every instance is built with the same two context values.
     */
    public PharmacyEasyfillConfirmationEvent() {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "easyfill-confirmation");
    }

    @Override
    public String getAction() {
        return "easyfill confirmation";
    }

    @Override
    public String getChannel() {
        // Unlike the easyfill entry and promise time events, this one reports the confirmation
        // page instead of the add page as its channel.
        return PharmacyAnalyticsPageNames.PHARMACY_EASYFILL_CONFIRMATION;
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
