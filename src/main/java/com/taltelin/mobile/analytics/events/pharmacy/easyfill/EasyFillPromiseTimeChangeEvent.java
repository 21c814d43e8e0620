/*
 * Records a pickup time change on the easyfill add page. Both times go into context data exactly
 * as the caller formatted them, and the action, channel and pharmacy suite values are fixed.
 */
package com.taltelin.mobile.analytics.events.pharmacy.easyfill;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;

/**
 * The user asked for another pickup time than the one the pharmacy offered.
 */
public class EasyFillPromiseTimeChangeEvent extends AnalyticsEvent {

    public EasyFillPromiseTimeChangeEvent(String originalPromiseTime, String requestedPromiseTime) {
        putContextData("app.event.primaryCategory", "pharmacy");
        putContextData("app.event.eventInfo.eventName", "easyfill-promise-time-change");
        // Both times are strings, so this class neither parses nor compares them, and nothing here
        // checks that the requested time differs from the original one.
        putContextData("originalPromiseTime", originalPromiseTime);
        putContextData("requestedPromiseTime", requestedPromiseTime);
    }

    @Override
    public String getAction() {
        return "promise time change";
    }

    @Override
    public String getChannel() {
        // This channel is shared with EasyFillEntryEvent, which also reports the easyfill add
        // page.
        return PharmacyAnalyticsPageNames.PHARMACY_EASYFILL_ADD;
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
