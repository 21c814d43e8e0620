/*
 * Reports a tap on enroll now from the pharmacy sign in as a navigation analytics event that
 * carries the enrollment url it leads to, with the sign in page as its channel.
 */
package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user opened the pharmacy enrollment page at this url.
 */
public class PharmacySignInEnrollNowEvent extends AnalyticsEvent {

    public PharmacySignInEnrollNowEvent(String url) {
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "enroll-now");
        // The url is stored under exitLink exactly as given, so a null or empty url is recorded as
        // it is; it is the only value that differs between instances.
        putContextData("exitLink", url);
    }

    @Override
    public String getAction() {
        return "enroll now";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_SIGN_IN;
    }

    @Override
    public String getSCChannel() {
        // Mirrors getChannel, so both channel getters return the sign in page.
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
