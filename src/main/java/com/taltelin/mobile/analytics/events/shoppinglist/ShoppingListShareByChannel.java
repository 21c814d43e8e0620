package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.List;

/**
 * The user shared the shopping list through an app.
 */
public class ShoppingListShareByChannel extends AnalyticsEvent {

    private final TaltelinContext taltelinContext;

    /**
     * Sends the usage analytics event when built; post() reports it to Adobe.
     *
     * @param taltelinContext the context the events are sent with
     * @param items the items shared
     * @param channel the app the list was shared with
     */
    public ShoppingListShareByChannel(TaltelinContext taltelinContext, List<ShoppingListItem> items, String channel) {
        this.taltelinContext = taltelinContext;
        putContextData("app.event.primaryCategory", "list");
        putContextData("app.event.eventInfo.eventName", "share-list");
        putContextData("componentName", "list details");
        putContextData("usageContext", "share list");
        putContextData("shareMediumRaw", channel);

        ShoppingListUsageAnalytics.buildShoppingListShareAnalyticsEvent(
                "list",
                "share-list",
                "list details",
                "share list",
                getAction(),
                channel,
                items)
                .sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getAction() {
        return "share list";
    }

    @Override
    public String getState() {
        return "app:shopping:list";
    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
