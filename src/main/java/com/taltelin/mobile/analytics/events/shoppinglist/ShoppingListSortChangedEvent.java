package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsPageNames;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user changed how the shopping list is sorted.
 */
public class ShoppingListSortChangedEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytics event when built; post() reports it to Adobe.
     *
     * @param taltelinContext the context the usage event is sent with
     * @param sortMethod the analytics name of the sort chosen
     */
    public ShoppingListSortChangedEvent(TaltelinContext taltelinContext, String sortMethod) {
        putContextData("app.event.primaryCategory", "sort");
        putContextData("app.event.eventInfo.eventName", "sort-list");
        putContextData("componentName", "list details");
        putContextData("usageContext", "sort list");
        putContextData("sortProductsBy", sortMethod);

        ShoppingListUsageAnalytics.buildShoppingListSortAnalyticsEvent(
                "sort",
                "sort-list",
                "list details",
                "sort list",
                AnalyticsPageNames.LIST_SORT,
                sortMethod)
                .send(taltelinContext);
    }

    @Override
    public String getAction() {
        return "sort list";
    }

    @Override
    public String getState() {
        return AnalyticsPageNames.LIST_SORT;
    }
}
