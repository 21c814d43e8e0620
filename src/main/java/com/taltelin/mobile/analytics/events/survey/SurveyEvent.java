package com.taltelin.mobile.analytics.events.survey;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.survey.SurveyUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Survey action event
 */
public class SurveyEvent extends AnalyticsEvent {

    private String action;

    public SurveyEvent(TaltelinContext context, boolean toolValue, String surveyName, String action,
                       String eventCategory, String eventName, String componentName, String usageContext) {
        super();

        this.action = action;

        // The same values are stored as context data here and also passed to the factory below, so
        // a change to one set of keys or arguments does not change the other.
        putContextData("app.event.primaryCategory", eventCategory);
        putContextData("app.event.eventInfo.eventName", eventName);
        putContextData("componentName", componentName);
        putContextData("surveyName", surveyName);
        putContextData("toolValue", toolValue);
        putContextData("usageContext", usageContext);


        // The factory event is built and sent from the constructor, so creating a SurveyEvent
        // always sends it at once.
        SurveyUsageAnalyticsEventFactory.buildSurveyEvent(eventCategory, eventName, componentName, usageContext, action,
                surveyName, toolValue).send(context);

    }

    @Override
    public String getAction() {
        return action;
    }
}
