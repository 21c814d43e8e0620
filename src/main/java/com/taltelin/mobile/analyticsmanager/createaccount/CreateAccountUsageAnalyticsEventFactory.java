/*
 * Static builders for the create account flow, each starting from the private buildEvent. That
 * method makes a UsageAnalyticsBannerEvent from the event name, component name and usage context,
 * and adds the category and page name. Each public builder then adds its own context data and
 * returns the event without sending it. Only the preferred store, location service and store
 * search builders add "myAction", and they take it from their own parameter rather than from
 * usageContext.
 */
package com.taltelin.mobile.analyticsmanager.createaccount;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;

/**
 * Builds the usage analytics events of the create account flow.
 */
public class CreateAccountUsageAnalyticsEventFactory {

    /**
     * Private so the class is only used through its static builders.
     */
    private CreateAccountUsageAnalyticsEventFactory() {
    }

    /**
     * Shared base of every builder here. Unlike the welcome factory's buildEvent it sets no
     * "myAction", so the completion and select store events carry none.
     */
    private static UsageAnalyticsBannerEvent buildEvent(String eventCategory,
                                                        String eventName,
                                                        String componentName,
                                                        String usageContext,
                                                        String pageName) {
        // The event name, component name and usage context go to the constructor in that order
        // rather than into context data, while buildEvent's own parameter list starts with the
        // category.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(eventName, componentName, usageContext);
        event.addContextData("eventCategory", eventCategory);
        event.addContextData("pageName", pageName);
        return event;
    }

    /**
     * A store chosen as the preferred store while creating an account. An itemIndex of -1 means
     * no position; otherwise it is reported one-based.
     */
    public static UsageAnalyticsBannerEvent buildCreateAccountUpdatePreferredStore(String eventCategory,
                                                                                  String eventName,
                                                                                  String componentName,
                                                                                  String usageContext,
                                                                                  String pageName,
                                                                                  String myAction,
                                                                                  int itemIndex,
                                                                                  String storeNumber,
                                                                                  String storeChangeType) {
        UsageAnalyticsBannerEvent event = buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
        event.addContextData("myAction", myAction);
        // -1 is the only value that skips the key. Any other index is shifted by one, so 0 is
        // reported as 1, 4 as 5 and -2 as -1.
        if (itemIndex != -1) {
            event.addContextData("itemIndex", itemIndex + 1);
        }
        // storeNumber and storeChangeType are added whether or not an index was given.
        event.addContextData("storeNumber", storeNumber);
        event.addContextData("storeChangeType", storeChangeType);
        return event;
    }

    /**
     * The account was created.
     */
    public static UsageAnalyticsBannerEvent buildCreateAccountComplete(String eventCategory,
                                                                      String eventName,
                                                                      String componentName,
                                                                      String usageContext,
                                                                      String pageName,
                                                                      boolean emailOptInFlag,
                                                                      boolean advertisingOptInFlag,
                                                                      String cardType) {
        // Both flags are added on every call whatever their value, so a false opt-in is sent under
        // its key rather than left out.
        UsageAnalyticsBannerEvent event = buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
        event.addContextData("emailOptInFlag", emailOptInFlag);
        event.addContextData("advertisingOptInFlag", advertisingOptInFlag);
        event.addContextData("cardType", cardType);
        return event;
    }

    /**
     * The user went to the settings to enable location services.
     */
    public static UsageAnalyticsBannerEvent buildEnableLocationService(String eventCategory,
                                                                      String eventName,
                                                                      String componentName,
                                                                      String usageContext,
                                                                      String myAction,
                                                                      String pageName) {
        // Here myAction comes before pageName in the parameter list, the reverse of the preferred
        // store and search builders. Both are Strings, so swapped arguments still compile and land
        // under the wrong keys.
        UsageAnalyticsBannerEvent event = buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
        event.addContextData("myAction", myAction);
        return event;
    }

    /**
     * The store step of the create account flow was completed.
     */
    public static UsageAnalyticsBannerEvent buildCreateAccountSelectStore(String eventCategory,
                                                                         String eventName,
                                                                         String componentName,
                                                                         String usageContext,
                                                                         String pageName,
                                                                         String storeAmenities) {
        // No position or action is added; the store step is described only by its amenities text
        // and the base fields.
        UsageAnalyticsBannerEvent event = buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
        event.addContextData("storeAmenities", storeAmenities);
        return event;
    }

    /**
     * A store search made while creating an account.
     */
    public static UsageAnalyticsBannerEvent buildCreateAccountSearchStore(String eventCategory,
                                                                         String eventName,
                                                                         String componentName,
                                                                         String usageContext,
                                                                         String pageName,
                                                                         String myAction,
                                                                         String storeSearchTerm,
                                                                         boolean useMyLocation,
                                                                         String storeFilter,
                                                                         int storeResults,
                                                                         String zoomRadius) {
        // Every search field is added unconditionally, so a search with no results still sends
        // storeResults 0, and zoomRadius goes out as the caller's string.
        UsageAnalyticsBannerEvent event = buildEvent(eventCategory, eventName, componentName, usageContext, pageName);
        event.addContextData("myAction", myAction);
        event.addContextData("storeSearchTerm", storeSearchTerm);
        event.addContextData("useMyLocation", useMyLocation);
        event.addContextData("storeFilter", storeFilter);
        event.addContextData("storeResults", storeResults);
        event.addContextData("zoomRadius", zoomRadius);
        return event;
    }
}
