package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Navigation event sent from the order complete screen.
 *
 */
public class OrderCompleteNavigateToScreen extends AnalyticsEvent {
    /**
     * The page name reported as the state
     */
    private String pageName;

    /**
     * Constructor.
     * @param actionTaken - what happened just before this
     * @param componentName - component making the calls
     * @param pageNameIn - the pageName
     */
    public OrderCompleteNavigateToScreen(String actionTaken, String componentName, String pageNameIn) {
        // Held for getState; the component name and action go into context data only.
        this.pageName = pageNameIn;
        putContextData("componentName", componentName);
        putContextData("usageContext", actionTaken);
    }

    @NonNull
    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getChannel() {
        // Fixed channel shared with the other checkout events.
        return "checkout";
    }
}
