package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.checkout.CheckoutEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Analytics event for the more times action of the timeslots, which also sends the matching
 * view more timeslots event
 *
 */
public class TimeslotMoreTimesEvent extends AnalyticsEvent {
    /**
     * Page name to set
     */
    private String pageName;

    /**
     * Constructor.
     *
     * @param taltelinContext context of the app
     * @param fragmentName the component name
     * @param pageName the pageName value to post
     */
    public TimeslotMoreTimesEvent(@NonNull final TaltelinContext taltelinContext, @NonNull final String fragmentName, @NonNull final String pageName) {
        // Held for getState; the page name is not added to the context data.
        this.pageName = pageName;

        putContextData("usageContext", "more times");
        putContextData("componentName", fragmentName);

        // The matching usage event is sent during construction, so creating this event reports it
        // even if post is never called.
        CheckoutEventFactory.buildViewMoreTimeslotsEvent(fragmentName, pageName).send(taltelinContext);
    }

    /**
     * Gets the {@link String} value associated with the state key.
     * @return State key string.
     */
    @NonNull
    @Override
    public String getState() {
        return pageName;
    }
}
