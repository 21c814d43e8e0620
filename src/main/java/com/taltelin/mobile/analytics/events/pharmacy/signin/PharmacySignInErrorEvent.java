/*
 * Reports a failed pharmacy sign in as an error analytics event that holds the failure message,
 * and posts itself from its own constructor.
 */
package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The pharmacy sign in failed. Posted when built.
 */
public class PharmacySignInErrorEvent extends AnalyticsEvent {

    public PharmacySignInErrorEvent(String errorMessage) {
        putContextData("app.event.primaryCategory", "error");
        putContextData("app.event.eventInfo.eventName", "log-error");
        // Only errorMessage varies with the failure; the errorName below is the same text for
        // every instance.
        putContextData("errorMessage", errorMessage);
        putContextData("errorName", "pharmacy sign in error");
        // Runs after all four entries are set, so the posted event carries them; because
        // construction already calls post(), calling post() on the built object calls it a second
        // time.
        post();
    }

    @Override
    public String getAction() {
        return "error";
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
