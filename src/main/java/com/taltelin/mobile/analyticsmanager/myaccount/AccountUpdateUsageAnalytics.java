package com.taltelin.mobile.analyticsmanager.myaccount;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * A common place to form the usage analytics events for account updates.
 */
@SuppressWarnings("javadoc")
public class AccountUpdateUsageAnalytics {

    /**
     * Context keys and values shared by the helpers below, so that every account event uses the
     * same spelling.
     */
    private static final String EVENT_CATEGORY = "eventCategory";
    private static final String PAGE_NAME = "pageName";
    private static final String EVENT_CATEGORY_ERROR_VALUE = "error";
    private static final String ERROR_MESSAGE = "errorMessage";
    private static final String ERROR_NAME = "errorName";
    private static final String MY_ACTION = "myAction";
    private static final String EVENT_CATEGORY_TOOL_VALUE = "tool";
    private static final String EVENT_CATEGORY_NAVIGATION_VALUE = "navigation";
    private static final String EVENT_CATEGORY_COMMUNICATIONS_VALUE = "communications";
    private static final String ACCOUNT_SECTION = "accountSection";

    private static final String EVENT_ACTION_LOG_ERROR = "log-error";
    private static final String EVENT_ACTION_UPDATE_PREFERENCES = "update-preferences";
    private static final String EVENT_ACTION_NAVIGATE = "start-navigate";


    /**
     * Error event helper
     */
    public static UsageAnalyticsBannerEvent accountUpdateErrorEvent(String eventCategory, String pageName, String errorName, String errorMessage, String myAction) {
        // The eventCategory parameter is the page section of the event. The eventCategory context
        // entry is always fixed to error, whatever the caller passes.
        UsageAnalyticsBannerEvent errorEvent = new UsageAnalyticsBannerEvent(EVENT_ACTION_LOG_ERROR, eventCategory, "log error");
        errorEvent.addContextData(EVENT_CATEGORY, EVENT_CATEGORY_ERROR_VALUE);
        errorEvent.addContextData(PAGE_NAME, pageName);
        errorEvent.addContextData(ERROR_MESSAGE, errorMessage);
        errorEvent.addContextData(ERROR_NAME, errorName);
        errorEvent.addContextData(MY_ACTION, myAction);
        return errorEvent;
    }

    /**
     * Field abandonment helper
     */
    public static UsageAnalyticsBannerEvent accountUpdateFieldAbandonmentEvent(String eventCategory, String pageName, String formFieldName, String formName, String myAction) {
        // The eventCategory context entry is fixed to tool, while the parameter of the same name
        // sets only the page section.
        UsageAnalyticsBannerEvent fieldAbandonmentEvent = new UsageAnalyticsBannerEvent("form-field-abandonment", eventCategory, "form field abandonment");
        fieldAbandonmentEvent.addContextData(EVENT_CATEGORY, EVENT_CATEGORY_TOOL_VALUE);
        fieldAbandonmentEvent.addContextData(PAGE_NAME, pageName);
        fieldAbandonmentEvent.addContextData("formFieldName", formFieldName);
        fieldAbandonmentEvent.addContextData("formName", formName);
        fieldAbandonmentEvent.addContextData(MY_ACTION, myAction);
        return fieldAbandonmentEvent;
    }

    /**
     * Account update helper
     *
     */
    public static UsageAnalyticsBannerEvent accountUpdateEvent(String eventCategory, String pageName, String accountSectionName) {
        // Despite the method name, the category context entry is communications.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(EVENT_ACTION_UPDATE_PREFERENCES, eventCategory, "update preferences");
        event.addContextData(EVENT_CATEGORY, EVENT_CATEGORY_COMMUNICATIONS_VALUE);
        event.addContextData(PAGE_NAME, pageName);
        event.addContextData(ACCOUNT_SECTION, accountSectionName);
        return event;
    }

    /**
     * Communications update helper
     *
     */
    public static UsageAnalyticsBannerEvent communicationsUpdateEvent(String eventCategory, String pageName, String accountSectionName) {
        // The account section name is the event's description here, and no accountSection entry is
        // added. The category entry is navigation.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(EVENT_ACTION_NAVIGATE, eventCategory, accountSectionName);
        event.addContextData(EVENT_CATEGORY, EVENT_CATEGORY_NAVIGATION_VALUE);
        event.addContextData(PAGE_NAME, pageName);
        return event;
    }
}
