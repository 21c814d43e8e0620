package com.taltelin.mobile.analytics.events.profile;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * This event is issued when the user makes modifications to their Shopper's Card information.
 */
public class UpdateShopperCardEvent extends AnalyticsEvent {


    /**
     * Constructor for the empty UpdateShopperCardEvent.
     */
    public UpdateShopperCardEvent() { }

    @Override
    public String getSCChannel() {
        return "Profile";
    }

    @Override
    public String getSCEvents() {
        // This shares the event5 name with the security questions submit, but it is reported on
        // the Profile channel.
        return "event5";
    }
}
