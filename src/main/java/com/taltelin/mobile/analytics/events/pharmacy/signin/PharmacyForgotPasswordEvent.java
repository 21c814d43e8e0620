/*
 * Describes the forgotten password step of the pharmacy sign in as an analytics event whose
 * action, channel and account settings are all fixed, with the pharmacy sign in page as its
 * channel.
 */
package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user opened the forgotten password page of the pharmacy sign in.
 */
public class PharmacyForgotPasswordEvent extends AnalyticsEvent {

    /**
     * Sets only a navigation category and the forgot-password event name; the constructor does not
     * call post(), so the caller chooses when it goes out.
     */
    public PharmacyForgotPasswordEvent() {
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "forgot-password");
    }

    @Override
    public String getAction() {
        return "forgot password";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_SIGN_IN;
    }

    @Override
    public String getSCChannel() {
        // Delegates to getChannel, so both channel getters always return the same page name.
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
