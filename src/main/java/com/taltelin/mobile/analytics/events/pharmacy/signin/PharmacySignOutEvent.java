/*
 * Reports a pharmacy sign out as an analytics event with fixed data, placed on the pharmacy home
 * page rather than the sign in page.
 */
package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user signed out of the pharmacy.
 */
public class PharmacySignOutEvent extends AnalyticsEvent {

    public PharmacySignOutEvent() {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "pharmacy-sign-out");
    }

    @Override
    public String getAction() {
        return "pharmacy sign out";
    }

    @Override
    public String getChannel() {
        // The home page is the channel here, while the sign in, forgot password, enroll now and
        // error events use the sign in page.
        return PharmacyAnalyticsPageNames.PHARMACY_HOME;
    }

    @Override
    public String getSCChannel() {
        // Mirrors getChannel, so both channel getters return the home page.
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
