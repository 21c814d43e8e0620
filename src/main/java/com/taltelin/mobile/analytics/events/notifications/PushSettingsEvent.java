package com.taltelin.mobile.analytics.events.notifications;

import com.taltelin.mobile.analytics.AnalyticsEvent;

import java.util.Locale;

/**
 * An event that denotes when user has opted in/out of push notifications.
 */
public class PushSettingsEvent extends AnalyticsEvent {

    /**
     * Actions related to PushSettingsEvent
     */
    public enum Action {
        TagUpdate, DialogEnable, DialogDisable, Enable, Disable
    }

    public PushSettingsEvent(Action action) {
        super();

        // Locale.US lower-casing turns DialogEnable into "dialogenable"; renaming a constant
        // changes the value reported.
        putContextData("communicationPreferences", action.toString().toLowerCase(Locale.US));
    }

    @Override
    public String getAction() {
        return "e63";
    }

    /**
     * The notifications channel name.
     */
    @Override
    public String getChannel() {
        return "Notifications";
    }
}
