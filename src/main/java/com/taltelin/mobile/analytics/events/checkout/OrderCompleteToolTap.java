package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Tool tap event sent from the order complete screens.
 *
 */
public class OrderCompleteToolTap extends AnalyticsEvent {
    /**
     * The action reported by this event
     */
    private String actionTaken;
    /**
     * The page name reported as the state
     */
    private String pageName;

    /**
     * Constructor.
     * @param actionTaken - what happened just before this
     * @param componentName - component making the calls
     * @param eventName - the event name
     * @param mfulProviderID - the tool value
     * @param pageName - the pageName
     */
    public OrderCompleteToolTap(final String actionTaken,
            final String componentName,
            @NonNull final String eventName,
            @NonNull final String mfulProviderID,
            final String pageName) {
        // Held because getAction and getState report it outside the context data.
        this.actionTaken = actionTaken;
        this.pageName = pageName;
        // Marks the event as a tool event, matching "eventCategory" "tool" in the usage event sent
        // alongside it.
        putContextData("app.event.primaryCategory", "tool");
        putContextData("app.event.eventInfo.eventName", eventName);
        putContextData("componentName", componentName);
        putContextData("usageContext", actionTaken);
        // The provider ID is reported as the tool value; it is declared non-null.
        putContextData("toolValue", mfulProviderID);
    }

    @NonNull
    @Override
    public String getAction() {
        return actionTaken;
    }

    @NonNull
    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getChannel() {
        return "checkout";
    }
}
