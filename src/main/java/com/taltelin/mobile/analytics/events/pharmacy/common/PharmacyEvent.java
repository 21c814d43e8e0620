package com.taltelin.mobile.analytics.events.pharmacy.common;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * Generic pharmacy analytics event to which the feature name and event can be passed in at call
 * time.
 */
public class PharmacyEvent extends AnalyticsEvent {

    /**
     * SiteCatalyst Channel
     */
    private String featureName;

    private String event;

    /**
     * Generic pharmacy analytics event to which the feature name and event can be passed in at call
     * time.
     * 
     * @param featureName
     *            SiteCatalyst API CHANNEL
     * @param event
     *            CONCLUSION EVENT to use
     */
    public PharmacyEvent(String featureName, String event) {
        // Both values are sent exactly as given, so callers must supply valid channel and event
        // names.
        this.featureName = featureName;
        this.event = event;
    }

    @Override
    public String getSCChannel() {
        return featureName;
    }

    @Override
    public String getSCEvents() {
        return event;
    }

    /**
     * Every event built from this class goes to the pharmacy suite, whatever the feature name.
     */
    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
