package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Shopping List View Event
 *
 */
public class ShoppingListViewEvent extends AnalyticsEvent {

    public ShoppingListViewEvent(final TaltelinContext taltelinContext, String componentName, int index, final int numberOfLists, final boolean primaryList) {
        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", "view-list");
        putContextData("componentName", componentName);
        putContextData("listToolValue", "number of lists_" + numberOfLists);
        putContextData("primaryList", primaryList);
        // A negative index marks the entry from the "more" menu; it is reset to 0 so the reported
        // index is 1.
        final String usageContext;
        if (index >= 0) {
            usageContext = "view list";
        } else {
            usageContext = "more_shopping list";
            index = 0;
        }
        // Reported 1-based, while the server event below receives the 0-based index.
        putContextData("itemIndex", index + 1);
        putContextData("usageContext", usageContext);

        ShoppingListUsageAnalytics
                .buildShoppingListViewAnalyticsEvent(
                        "list",
                        "view-list",
                        componentName,
                        usageContext,
                        primaryList,
                        index,
                        Integer.toString(numberOfLists))
                .send(taltelinContext);
    }

    @Override
    public String getChannel() {
        return "list details";
    }

    @Override
    public String getState() {
        return "app:shopping:list";
    }
}
