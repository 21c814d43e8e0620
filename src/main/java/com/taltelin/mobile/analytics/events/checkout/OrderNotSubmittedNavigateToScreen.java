package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Navigation event sent from the order not submitted screen.
 *
 */
public class OrderNotSubmittedNavigateToScreen extends AnalyticsEvent {
    /**
     * the {@link TaltelinContext} used to send the usage analytics
     */
    private TaltelinContext taltelinContext;

    /**
     * This is a builder that will populate the {@link UsageAnalyticsBannerEvent} for a
     * navigation event of the order not submitted component
     * @param eventName the event name
     * @param usageContext the user facing action name
     * @param pageName the page name
     * @return a populated {@link UsageAnalyticsBannerEvent}
     */
    public static UsageAnalyticsBannerEvent buildOrderNotSubmittedNavigateToScreenUsageAnalytics(@NonNull final String eventName, @NonNull final String usageContext, @NonNull final String pageName) {

        // The component name is fixed, so every event built here is attributed to "order not
        // submitted", whatever page name is given.
        UsageAnalyticsBannerEvent eventToSend =  new UsageAnalyticsBannerEvent(eventName,
                "order not submitted",
                usageContext);
        eventToSend.addContextData("eventCategory",
                "navigation");
        eventToSend.addContextData("pageName",
                pageName);
        return eventToSend;
    }

    /**
     * Constructor.
     * @param taltelinContextIn the {@link TaltelinContext} used to send the usage analytics
     * @param usageContext the user facing action
     */
    public OrderNotSubmittedNavigateToScreen(@NonNull final TaltelinContext taltelinContextIn, String usageContext) {
        // Kept so post can check the app analytics setting later.
        this.taltelinContext = taltelinContextIn;
        putContextData("usageContext", usageContext);
        putContextData("componentName", "app:checkout:order-not-submitted");

        // The server usage event is sent during construction, so just creating this object reports
        // the navigation even if post is never called.
        buildOrderNotSubmittedNavigateToScreenUsageAnalytics("start-navigate", usageContext, "app:checkout:order-not-submitted").sendServerAnalytics(taltelinContextIn);
    }

    @Override
    public void post() {
        // The app event is posted only while app analytics remain in use; otherwise calling post
        // does nothing.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @NonNull
    @Override
    public String getState() {
        // Matches the component name set in the constructor and the page name of the server event.
        return "app:checkout:order-not-submitted";
    }
}
