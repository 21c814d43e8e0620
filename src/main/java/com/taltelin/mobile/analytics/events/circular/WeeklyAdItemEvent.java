package com.taltelin.mobile.analytics.events.circular;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsPageNames;

/**
 * A weekly ad item was viewed, or added to or removed from the shopping list.
 */
public class WeeklyAdItemEvent extends AnalyticsEvent {

    /**
     * What was done with the item.
     */
    public enum Action {
        ItemViewed,
        ItemAdded,
        ItemRemoved
    }

    private final Action action;

    /**
     * @param action what was done with the item
     * @param title the title of the item
     * @param categoryName its category
     * @param itemSource where a list item came from, or null when viewed
     */
    public WeeklyAdItemEvent(Action action, String title, String categoryName, String itemSource) {
        this.action = action;
        putContextData("app.event.primaryCategory", action == Action.ItemViewed ? "products" : "list");
        putContextData("componentName", getComponentName());
        putContextData("usageContext", getAction());
        putContextData("productName", title);
        putContextData("productCategory", categoryName);
        if (itemSource != null) {
            putContextData("itemSource", itemSource);
        }
    }

    /**
     * @return the component the item is shown in
     */
    protected String getComponentName() {
        return "weekly ad";
    }

    @Override
    public String getAction() {
        switch (action) {
            case ItemAdded:
                return "add to list";
            case ItemRemoved:
                return "remove from list";
            default:
                return null;
        }
    }

    @Override
    public String getState() {
        return action == Action.ItemViewed ? AnalyticsPageNames.WEEKLY_AD_DETAILS : null;
    }
}
