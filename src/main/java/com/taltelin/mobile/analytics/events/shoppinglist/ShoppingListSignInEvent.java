/*
 * Reports being sent to sign in from the shopping list as a navigation analytics event, with the
 * action chosen by an enum value.
 */
package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * The user was sent to sign in from the shopping list.
 */
public class ShoppingListSignInEvent extends AnalyticsEvent {

    /**
     * The sign in steps reported.
     */
    public enum Action {
        SignIn
    }

    private final Action action;

    public ShoppingListSignInEvent(Action action) {
        this.action = action;
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "sign-in-start");
        putContextData("componentName", "list details");
        putContextData("usageContext", "sign in");
    }

    @Override
    public String getAction() {
        // Only SignIn maps to text, and a null action makes this return null; the context data set
        // in the constructor is the same for every action.
        return action == Action.SignIn ? "sign in" : null;
    }

    @Override
    public String getState() {
        return "app:shopping:list";
    }
}
