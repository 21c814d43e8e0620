package com.taltelin.mobile.analytics.events.customerfeedback;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Analytics Event related to customer feedback sections other than app feedback.
 */
public class CustomerFeedbackEvent extends AnalyticsEvent {

    public enum Action {
        CancelFeedback, SendFeedback, SelectedFeedback
    }

    private final AnalyticsEventInfo mEventInfo;

    private final Action mAction;

    /**
     * Builds an event with no question or answer context data.
     */
    public CustomerFeedbackEvent(AnalyticsEventInfo eventInfo, Action action) {
        mEventInfo = eventInfo;
        mAction = action;
    }

    /**
     * Adds the question and answer as context data, in addition to the action.
     */
    public CustomerFeedbackEvent(AnalyticsEventInfo eventInfo, Action action, String question, String answer) {
        mEventInfo = eventInfo;
        mAction = action;
        putContextData("feedbackQuestion", question);
        putContextData("feedbackAnswer", answer);
    }

    @Override
    public String getAction() {

        if (mAction == Action.SendFeedback) {
            return "e50";
        } else if (mAction == Action.CancelFeedback) {
            return "e51";
        }

        // SelectedFeedback has no action code and returns null.
        return null;
    }

    @Override
    public int getAnalyticsConfig() {
        // A null event info yields config 0 instead of failing.
        return mEventInfo == null ? 0 : mEventInfo.getAnalyticsConfig();
    }

    @Override
    public String getChannel() {
        return "Customer Service";
    }
}
