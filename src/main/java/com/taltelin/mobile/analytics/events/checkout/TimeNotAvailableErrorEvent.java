package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Event to be sent when selected time is not available
 *
 */
public class TimeNotAvailableErrorEvent extends AnalyticsEvent {

    /**
     * the {@link TaltelinContext} used to generate the usage analytics
     */
    private TaltelinContext taltelinContext;

    /**
     * Constructor for TimeNotAvailableErrorEvent
     * @param errorMessage the String of the error message
     * @param taltelinContext the {@link TaltelinContext} used to generate the usage analytics
     */
    public TimeNotAvailableErrorEvent(@NonNull final TaltelinContext taltelinContext, @NonNull final String errorMessage) {

        // Stored so post can check whether app analytics are still in use.
        this.taltelinContext = taltelinContext;
        putContextData("app.event.primaryCategory", "error");
        // The app event reuses the usage event constants, keeping the two reports aligned.
        putContextData("app.event.eventInfo.eventName", TimeNotAvailableErrorUsageEvent.EVENT_NAME_LOG_ERROR);
        putContextData("componentName", TimeNotAvailableErrorUsageEvent.LOGGING_COMPONENT_NAME);

        putContextData("usageContext", TimeNotAvailableErrorUsageEvent.LOG_ERROR);
        putContextData("errorName", TimeNotAvailableErrorUsageEvent.ERROR_NAME);
        putContextData("errorMessage", errorMessage);
        // The app event always reports the reservations path as the service URL.
        putContextData("errorServiceURL", TimeNotAvailableErrorUsageEvent.RESERVATIONS_API_URI);

        // The server usage event is sent during construction, so creating this object reports the
        // error even if post is never called.
        new TimeNotAvailableErrorUsageEvent(errorMessage, TimeNotAvailableErrorUsageEvent.RESERVATIONS_API_URI).sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        // The app event is posted only when app analytics are in use; otherwise post does nothing.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }


    /**
     * This method returns the value for the "action" key for this event
     *
     * @return an non-{@code null} string representing the action associated with this event
     */
    @NonNull
    @Override
    public String getAction() {
        return "error";
    }

    /**
     * This method returns the value for the "channel" key for this event
     *
     * @return an non-{@code null} string representing the channel associated with this event
     */
    @NonNull
    @Override
    public String getChannel() {
        return "checkout";
    }

    /**
     * Concrete for usage analytics that can be sent from the error event
     */
    public static class TimeNotAvailableErrorUsageEvent extends UsageAnalyticsBannerEvent {
        /**
         * the reservations service path
          */
        private static final String RESERVATIONS_API_URI = "/mobilefulfillment/api/v1/reservation";
        /**
         * the event name
         */
        private static final String EVENT_NAME_LOG_ERROR = "log-error";
        /**
         * the user facing component name
         */
        private static final String LOGGING_COMPONENT_NAME = "fulfillment";
        /**
         * the user facing error name
         */
        private static final String ERROR_NAME = "fulfillment error";
        /**
         * the user facing context
         */
        private static final String LOG_ERROR = "log error";

        /**
         * Constructor.
         * @param errorMessage what happened
         * @param errorServiceUrl if the error is related to a service, pass the service uri
         */
        public TimeNotAvailableErrorUsageEvent(final String errorMessage, final String errorServiceUrl) {
            super(EVENT_NAME_LOG_ERROR, LOGGING_COMPONENT_NAME, LOG_ERROR);
            addContextData("eventCategory", "error");
            addContextData("errorName", ERROR_NAME);
            addContextData("errorMessage", errorMessage);
            // The page name is fixed to the fulfillment page, whatever screen raised the error.
            addContextData("pageName", "app:checkout:clicklist:fulfillment");
            // The service URL is added only when it is non-empty; null and "" both skip the entry.
            if (!StringUtils.isEmpty(errorServiceUrl)) {
                addContextData("errorServiceURL", errorServiceUrl);
            }
        }
    }
}
