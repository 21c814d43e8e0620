package com.taltelin.mobile.analyticsmanager.survey;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Creates Survey related usage analytics events.
 */
public class SurveyUsageAnalyticsEventFactory {

    /**
     * Returns a UsageAnalyticsBannerEvent formed from the given parameters for survey event
     * @return the built UsageAnalyticsBannerEvent, to be used by the caller
     */
    public static UsageAnalyticsBannerEvent buildSurveyEvent(String eventCategory, String eventKey, String eventValue, String myAction, String myActionValue, String surveyName, boolean isToolValue) {
        // The constructor receives eventKey, eventValue and myAction positionally; myActionValue
        // is stored separately as context data under "myAction".
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventKey, eventValue, myAction);
        usageAnalyticsBannerEvent.addContextData("eventCategory", eventCategory);
        usageAnalyticsBannerEvent.addContextData("myAction", myActionValue);
        usageAnalyticsBannerEvent.addContextData("surveyName", surveyName);
        // toolValue is recorded as a boolean flag, not as a tool value string.
        usageAnalyticsBannerEvent.addContextData("toolValue", isToolValue);
        return usageAnalyticsBannerEvent;
    }
}
