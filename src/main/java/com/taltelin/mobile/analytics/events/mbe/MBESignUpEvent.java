package com.taltelin.mobile.analytics.events.mbe;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * SiteCatalyst hook to report an MBE sign up.
 */
public class MBESignUpEvent extends AnalyticsEvent {

    /**
     * Carries no props or eVars of its own; only the channel and event65.
     */
    @Override
    public String getSCChannel() {
        return "Home";
    }

    @Override
    public String getSCEvents() {
        return "event65";
    }

}
