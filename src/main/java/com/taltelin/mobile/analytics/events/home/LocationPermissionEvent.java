package com.taltelin.mobile.analytics.events.home;

import com.taltelin.mobile.analytics.AnalyticsEvent;

public class LocationPermissionEvent extends AnalyticsEvent {

    public LocationPermissionEvent(boolean useMyLocation) {
        super();

        // Sent as a boolean value, not as a string.
        putContextData("useMyLocation", useMyLocation);
    }

    @Override
    public String getChannel() {
        return "In Store Mode";
    }

    @Override
    public String getState() {
        return "app:home";
    }
}
