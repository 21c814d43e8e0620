package com.taltelin.mobile.analytics.events.onboarding.app_update_available;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.onboarding.app_update_available.AppUpdateAvailableEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * This event is to tell us when the nudge dialog is displayed.
 */
public class AppUpdateAvailableEvent extends AnalyticsEvent {

    /**
     * Constructs the AppUpdateAvailableEvent with the eVar59 events.
     * @param taltelinContext the context to send the usage event with
     * @param screenName the primary category of the event
     * @param component the event name
     * @param eventCategory the component name
     * @param env the usage context
     * @param toolValue the tool value to report
     */
    public AppUpdateAvailableEvent(TaltelinContext taltelinContext, String screenName, String component, String eventCategory, String env, boolean toolValue) {
        // The context entries are set before the nudge event is built, so both carry the same
        // screen, component and usage values.
        putContextData("app.event.primaryCategory", screenName);
        putContextData("app.event.eventInfo.eventName", component);

        putContextData("componentName", eventCategory);
        putContextData("usageContext", env);

        // This is passed as a boolean, not converted to a string.
        putContextData("toolValue", toolValue);

        // Building and sending happen inside the constructor, so every new instance sends this
        // nudge event once, before anyone calls post.
        AppUpdateAvailableEventFactory.buildNudgeUpdateEvent(component, eventCategory,
                env, screenName, getAction(), toolValue)
                .send(taltelinContext);
    }

    @Override
    public String getAction() {
        return "update app";
    }
}
