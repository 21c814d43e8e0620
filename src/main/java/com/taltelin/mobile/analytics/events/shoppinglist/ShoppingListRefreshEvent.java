/*
 * Reports a shopping list refresh: the constructor sends a usage analytics event built from the
 * same four values it puts in the context data, and the object itself can then be posted.
 */
package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user refreshed the shopping list from its menu.
 */
public class ShoppingListRefreshEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytics event when built; post() reports it to Adobe.
     */
    public ShoppingListRefreshEvent(TaltelinContext taltelinContext) {
        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", "refresh-list");
        putContextData("componentName", "list details");
        putContextData("usageContext", "refresh list");

        // Sent at once with the given context, which is not kept; every construction sends one
        // usage event, whether or not post() is called afterwards.
        ShoppingListUsageAnalytics.buildShoppingListNavigationAnalyticsEvent(
                "list",
                "refresh-list",
                "list details",
                "refresh list")
                .send(taltelinContext);
    }

    @Override
    public String getAction() {
        return "refresh list";
    }

    @Override
    public String getState() {
        // Fixed to the shopping list state for every refresh.
        return "app:shopping:list";
    }
}
