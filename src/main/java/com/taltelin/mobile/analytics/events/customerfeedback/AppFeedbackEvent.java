package com.taltelin.mobile.analytics.events.customerfeedback;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Feedback event on the "App Feedback" channel; only selecting feedback maps to an action code.
 */
public class AppFeedbackEvent extends AnalyticsEvent {

    private final AnalyticsEventInfo mEventInfo;
    private final Action mAction;

    public enum Action {
        SelectedFeedback, StartFeedback, SendFeedback, CancelFeedback
    }

    public AppFeedbackEvent(AnalyticsEventInfo eventInfo, Action action) {
        mEventInfo = eventInfo;
        mAction = action;
    }

    @Override
    public String getAction() {
        if (mAction == Action.SelectedFeedback) {
            return "e48";
        }
        // Start, send and cancel produce no action code.
        return null;
    }

    @Override
    public int getAnalyticsConfig() {
        // mEventInfo is read without a null check, so this event needs non-null event info.
        return mEventInfo.getAnalyticsConfig();
    }

    @Override
    public String getChannel() {
        return "App Feedback";
    }
}
