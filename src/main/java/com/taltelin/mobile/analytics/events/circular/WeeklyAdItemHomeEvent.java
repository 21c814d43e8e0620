package com.taltelin.mobile.analytics.events.circular;

/**
 * A weekly ad item opened from the home screen was viewed, or added to or removed from the
 * shopping list.
 */
public class WeeklyAdItemHomeEvent extends WeeklyAdItemEvent {

    public WeeklyAdItemHomeEvent(Action action, String title, String categoryName, String itemSource) {
        super(action, title, categoryName, itemSource);
    }

    @Override
    protected String getComponentName() {
        return "home weekly ad";
    }
}
