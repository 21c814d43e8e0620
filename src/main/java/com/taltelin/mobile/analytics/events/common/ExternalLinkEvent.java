package com.taltelin.mobile.analytics.events.common;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Exit Link Event Model.
 */

public class ExternalLinkEvent extends AnalyticsEvent {


    /**
     * Supplies both the channel and the analytics config through the getters below.
     */
    private AnalyticsEventInfo mEventInfo;

    /**
     * Constructor.
     * @param eventInfo - the current Analytics event information
     * @param exitLink - the link the user is attempting to visit
     */
    public ExternalLinkEvent(AnalyticsEventInfo eventInfo, String exitLink){
        mEventInfo = eventInfo;
        // The only context data set; no server event is sent by this class.
        putContextData("exitLink", exitLink);
    }


    @Override
    public String getChannel() {
        // The channel is taken from the feature name of the event info.
        return mEventInfo.getFeatureName();
    }

    @Override
    public int getAnalyticsConfig() {
        return mEventInfo.getAnalyticsConfig();
    }

    @Override
    public String getAction() {
        // Fixed action code for every external link event.
        return "e75";
    }
}
