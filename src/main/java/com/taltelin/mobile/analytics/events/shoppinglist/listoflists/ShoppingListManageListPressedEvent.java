package com.taltelin.mobile.analytics.events.shoppinglist.listoflists;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytics Event for Tapping Menu Option for Managing Shopping List
 *
 */
public class ShoppingListManageListPressedEvent extends AnalyticsEvent {
    /**
     * Kept so post() can check whether app Adobe Analytics is still in use.
     */
    private TaltelinContext taltelinContext;

    public ShoppingListManageListPressedEvent(final TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
        putContextData("componentName", "list details");
        putContextData("usageContext", "view all lists");
        // Uses the key "eventName" rather than "app.event.eventInfo.eventName" used by the other
        // events.
        putContextData("eventName", "start-navigate");
        putContextData("app.event.primaryCategory", "navigation");

        // Server analytics are sent on construction, independent of post().
        ShoppingListUsageAnalytics
                .buildManageListsNavigationEvent(
                        "navigation",
                        "start-navigate",
                        "list details",
                        "view all lists")
                .sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        // Adobe posting is skipped once the app no longer uses it.
        if(isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getState() {
        return "app:shopping:list";
    }
}
