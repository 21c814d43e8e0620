package com.taltelin.mobile.analytics.events.common;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Event used for requesting a phone call.
 */
public class ClickToCallEvent extends AnalyticsEvent {

    /**
     * Supplies both the channel and the analytics config; must be non-null before either getter
     * runs.
     */
    private final AnalyticsEventInfo mEventInfo;

    /**
     * Constructor for initializing the tool value.
     *
     * @param eventInfo
     *          Parent Event Information
     * @param toolValue
     *          Value of the tool sending the message
     */
    public ClickToCallEvent(AnalyticsEventInfo eventInfo, String toolValue) {
        mEventInfo = eventInfo;
        putContextData("toolValue", toolValue);
    }

    /**
     * The same event with the arguments in the other order, the phone number first.
     */
    public ClickToCallEvent(String toolValue, AnalyticsEventInfo eventInfo) {
        this(eventInfo, toolValue);
    }

    @Override
    public String getChannel() {
        // The channel is the feature name of the event info, so calls from different features land
        // in different channels.
        return mEventInfo.getFeatureName();
    }

    @Override
    public int getAnalyticsConfig() {
        return mEventInfo.getAnalyticsConfig();
    }

    @Override
    public String getAction() {
        // Fixed action code for every click-to-call event.
        return "e54";
    }

}
