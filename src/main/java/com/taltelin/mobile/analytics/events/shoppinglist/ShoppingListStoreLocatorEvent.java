/*
 * Reports opening the store locator from the shopping list: the constructor sends a usage
 * analytics event with the same category, name, component and usage context that it puts in the
 * context data.
 */
package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user opened the store locator from the shopping list.
 */
public class ShoppingListStoreLocatorEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytics event when built; post() reports it to Adobe.
     */
    public ShoppingListStoreLocatorEvent(TaltelinContext taltelinContext) {
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "start-navigate");
        putContextData("componentName", "list details");
        putContextData("usageContext", "store locator");

        // Sent at once with the given context, which is not stored, so building the object twice
        // sends two usage events, whether or not post() is called later.
        ShoppingListUsageAnalytics.buildShoppingListNavigationAnalyticsEvent(
                "navigation",
                "start-navigate",
                "list details",
                "store locator")
                .send(taltelinContext);
    }

    @Override
    public String getAction() {
        return "store locator";
    }

    @Override
    public String getState() {
        // Fixed to the shopping list state.
        return "app:shopping:list";
    }
}
