/*
 * Reports a successful pharmacy sign in as an analytics event with a fixed category, name, action
 * and channel and no varying data.
 */
package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user signed in to the pharmacy.
 */
public class PharmacySignInEvent extends AnalyticsEvent {

    /**
     * Only sets context data and does not call post(), so the caller decides when it is sent.
     */
    public PharmacySignInEvent() {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "pharmacy-sign-in");
    }

    @Override
    public String getAction() {
        return "pharmacy sign in";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_SIGN_IN;
    }

    @Override
    public String getSCChannel() {
        return getChannel();
    }

    /**
     * Both configuration getters return the pharmacy analytics suite, one taken from each
     * constants class.
     */
    @Override
    public int getAnalyticsConfig() {
        return AnalyticsConfigurations.PHARMACY_ANALYTICS_SUITE;
    }

    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
