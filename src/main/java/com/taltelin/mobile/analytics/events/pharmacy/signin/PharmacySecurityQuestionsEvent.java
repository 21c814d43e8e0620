/*
 * Reports an answered pharmacy security question as an analytics event whose only varying value is
 * the trust device choice, with a fixed action and the security questions page as its channel.
 */
package com.taltelin.mobile.analytics.events.pharmacy.signin;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The security question was answered, with whether to trust this device.
 */
public class PharmacySecurityQuestionsEvent extends AnalyticsEvent {

    public PharmacySecurityQuestionsEvent(boolean trustDevice) {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "security-question");
        // The flag goes in as a boolean rather than as text, and is true when the user chose to
        // trust this device.
        putContextData("trustDevice", trustDevice);
    }

    @Override
    public String getAction() {
        return "security question";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_SECURITY_QUESTIONS;
    }

    @Override
    public String getSCChannel() {
        // Mirrors getChannel, so both channel getters return the security questions page.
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
