package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClickListAddToEvent extends AnalyticsEvent {

    public ClickListAddToEvent() {
        // The format uses the device's default locale and time zone, so month names and times
        // depend on the device.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        putContextData("timestamp", sdf.format(new Date(System.currentTimeMillis())));
        putContextData("componentName", "list");
        putContextData("usageContext", "send to clicklist cart");
    }

    /**
     * @return the action
     */
    @Override
    public String getAction() {
        // A comma-separated pair of actions reported together.
        return "e17,e110";
    }

    @Override
    public String getChannel() {
        return "list details";
    }
}
