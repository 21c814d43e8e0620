package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 *
 * CheckoutAlertEvent used from checkout
 *
 */
public class CheckoutAlertEvent extends AnalyticsEvent {
    private String pageName;

    public static final String ALERTS = "alerts";
    public static final String DISPLAY_ALERT = "display alert";
    public static final String DISPLAY_ALERT_EVENT = "display-alert";

    /**
     * Constructor to be used to create an CheckoutAlertEvent.
     *
     * @param displayedAlert - Detail about alert shown to user.
     * @param alertType - the type of alert shown
     * @param pageName - page on which the alert is shown
     */
    public CheckoutAlertEvent(TaltelinContext taltelinContext,
                              String displayedAlert,
                              String entryPoint,
                              String alertType,
                              String pageName) {
        this.pageName = pageName;

        // The same message, type and page are reported to Adobe here and, below, to usage
        // analytics, so the two stay aligned.
        putContextData("alertMessage", displayedAlert);
        putContextData("alertType", alertType);
        putContextData("app.event.primaryCategory", ALERTS);
        putContextData("app.event.eventInfo.eventName", DISPLAY_ALERT_EVENT);
        putContextData("componentName", entryPoint);
        putContextData("usageContext", DISPLAY_ALERT);

        // Usage analytics is sent from the constructor, before and regardless of post().
        new CheckoutAlertUsageAnalytic(
                DISPLAY_ALERT_EVENT,
                entryPoint,
                DISPLAY_ALERT,
                displayedAlert,
                alertType,
                pageName)
                .send(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public String getAction() {
        return DISPLAY_ALERT;
    }

    /**
     *
     * Usage analytics reporting event
     *
     */
    public static class CheckoutAlertUsageAnalytic extends UsageAnalyticsBannerEvent {
        /**
         * The constructor is package-private, so only code in this package can build this event
         * despite the public class.
         */
        CheckoutAlertUsageAnalytic(final String appEvent,
                                   final String actionLocation,
                                   final String action,
                                   final String msg,
                                   final String type,
                                   final String pageName) {
            // The action location passed in is the entry point. The action is always
            // DISPLAY_ALERT.
            super(appEvent, actionLocation, action);

            addContextData("alertMessage", msg);
            addContextData("alertType", type);
            addContextData("eventCategory", ALERTS);
            addContextData("myAction",DISPLAY_ALERT);
            addContextData("pageName", pageName);
        }
    }
}
