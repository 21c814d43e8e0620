package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.shoppingList.ShoppingListUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Generic Error Messaging Event
 *
 */
public class ShoppingListErrorEvent extends AnalyticsEvent {

    /**
     * Kept so post() can check, at send time, whether app Adobe Analytics is still in use.
     */
    private TaltelinContext taltelinContext;

    public ShoppingListErrorEvent(final TaltelinContext taltelinContext,
                                  final String errorMessage, final String componentName) {

        this.taltelinContext = taltelinContext;
        putContextData("app.event.primaryCategory", "error");
        putContextData("app.event.eventInfo.eventName", "log-error");
        putContextData("componentName", componentName);
        putContextData("errorMessage", errorMessage);
        putContextData("errorName", "list error");
        putContextData("usageContext", "log error");

        // Server analytics go out from the constructor, so building this object sends them even if
        // post() is never called.
        ShoppingListUsageAnalytics.buildShoppingListErrorEvent(
                "error",
                "log-error",
                errorMessage,
                "list error",
                componentName,
                "log error",
                getAction())
                .sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        // The Adobe post happens only while the app still uses it; server analytics were already
        // sent.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getAction() {
        return "error";
    }
}
