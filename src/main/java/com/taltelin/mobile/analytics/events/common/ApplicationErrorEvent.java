package com.taltelin.mobile.analytics.events.common;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Error event usage for reporting a general application error.
 */

public class ApplicationErrorEvent extends AnalyticsEvent {

    /**
     * Reported as the errorName context value on every instance, so all events of this class share
     * one error name.
     */
    private static final String ERROR_TYPE_APPLICATION = "application error";

    private AnalyticsEventInfo mEventInfo;

    /**
     * Constructor.
     * @param eventInfo - the current Analytics event information
     */
    public ApplicationErrorEvent(AnalyticsEventInfo eventInfo, String errorMessage){
        // Kept only to answer getAnalyticsConfig; a null eventInfo fails there, not here.
        mEventInfo = eventInfo;
        putContextData("errorMessage", errorMessage);
        putContextData("errorName", ERROR_TYPE_APPLICATION);
    }


    @Override
    public int getAnalyticsConfig() {
        // Delegates to the event info passed in, so the config follows whichever feature raised
        // the error.
        return mEventInfo.getAnalyticsConfig();
    }

    @Override
    public String getAction() {
        // Fixed action code for every application error, regardless of the message.
        return "e74";
    }

    @Override
    public String getChannel() {
        return "Error";
    }
}
