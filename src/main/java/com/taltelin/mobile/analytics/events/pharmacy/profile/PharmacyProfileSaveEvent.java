/*
 * Records a patient profile save with fixed context data and the patient profile page as its
 * channel. The constructor takes no arguments, so nothing about the saved profile goes into the
 * event.
 */
package com.taltelin.mobile.analytics.events.pharmacy.profile;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The patient profile was saved.
 */
public class PharmacyProfileSaveEvent extends AnalyticsEvent {

    public PharmacyProfileSaveEvent() {
        putContextData("app.event.primaryCategory", "pharmacy");
        // The event name uses hyphens, while getAction returns the same words with spaces.
        putContextData("app.event.eventInfo.eventName", "patient-profile-save");
    }

    @Override
    public String getAction() {
        return "patient profile save";
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_PATIENT_PROFILE;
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
        // Pairs with getAnalyticsConfig; both name the pharmacy suite, each from its own constants
        // class.
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
