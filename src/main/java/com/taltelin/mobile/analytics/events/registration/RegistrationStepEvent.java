package com.taltelin.mobile.analytics.events.registration;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.registration.RegistrationUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytics logic associated with a step of the registration flow.
 */
public class RegistrationStepEvent extends AnalyticsEvent {
    private final String state;

    /**
     * Creates a RegistrationStepEvent.
     *
     * @param taltelinContext The TaltelinContext
     * @param state The state that's loading, reported as the state of this event
     * @param category The primary category of the event
     * @param eventName The event name
     * @param componentName The component name the event was fired on
     * @param useCase The usage context, the user's intent on the page
     */
    public RegistrationStepEvent(final TaltelinContext taltelinContext,
            final String state,
            final String category,
            final String eventName,
            final String componentName,
            final String useCase) {

        // Assigned before the server event is built so getState and the server event report the
        // same state.
        this.state = state;
        putContextData("app.event.primaryCategory", category);
        putContextData("app.event.eventInfo.eventName", eventName);
        putContextData("componentName", componentName);
        putContextData("usageContext", useCase);

        // send to new analytics service
        RegistrationUsageAnalyticsEventFactory.buildRegistrationStepEvent(state,
                category,
                eventName,
                componentName,
                useCase).sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getState() {
        return this.state;
    }

    @Override
    public String getChannel() {
        return "create account";
    }
}
