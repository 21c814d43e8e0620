package com.taltelin.mobile.checkout.ui.ordercomplete;

import com.taltelin.mobile.analytics.events.survey.SurveyEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Builds survey events for the order confirmation prompt. The accept and decline events differ
 * only in the boolean flag; every label string is the same.
 */
public class SurveyAnalyticsUtil {

    /**
     * Builds the survey event for declining the
     * "Would you like to take a short survey" prompt
     *
     * @param taltelinContext Taltelin Context
     * @param surveyId survey id
     */
    public SurveyEvent surveyAnalyticCaseDeclineSurvey(TaltelinContext taltelinContext,
            String surveyId) {
        // false records that the survey prompt was declined.
        return new SurveyEvent(taltelinContext, false, surveyId,
                "take survey", "tool",
                "take-survey", "order confirmation",
                "take survey");
    }

    /**
     * Builds the survey event for accepting the
     * "Would you like to take a short survey" prompt
     *
     * @param taltelinContext Taltelin Context
     * @param surveyId survey id
     */
    public SurveyEvent surveyAnalyticCaseAcceptSurvey(TaltelinContext taltelinContext,
            String surveyId) {
        // true records that the survey prompt was accepted.
        return new SurveyEvent(taltelinContext, true, surveyId,
                "take survey", "tool",
                "take-survey", "order confirmation",
                "take survey");
    }
}
