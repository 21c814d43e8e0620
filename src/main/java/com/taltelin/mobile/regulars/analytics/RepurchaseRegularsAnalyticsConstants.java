package com.taltelin.mobile.regulars.analytics;

/**
 * Constants utilized for analytics parameters
 */
public class RepurchaseRegularsAnalyticsConstants {

    // Categories
    public static final String EVENT_CATEGORY_BUILD_COLLECTION = "navigation";
    /**
     * Category for the weekly-items and regulars actions, as opposed to the navigation category
     * used when building a collection.
     */
    public static final String EVENT_CATEGORY_WEEKLY_ITEMS = "list";

    // Event Names
    public static final String EVENT_BUILD_COLLECTION = "start-navigate";
    public static final String EVENT_VIEW_COLLECTION = "view-collection";
    public static final String EVENT_WEEKLY_ITEMS_REMOVE = "weekly-items-remove";
    public static final String EVENT_REGULAR_ITEMS_ADD = "regular-items-add";

    // Usage Context
    public static final String USAGE_CONTEXT_BUILD_COLLECTION = "build collection";
    public static final String USAGE_CONTEXT_VIEW_COLLECTION = "view collection";
    public static final String USAGE_CONTEXT_REMOVE_FROM_WEEKLY_ITEMS = "remove from weekly items";
    public static final String USAGE_CONTEXT_ADD_TO_REGULARS = "add to regulars";

    // List Result Type
    public static final String RESULT_TYPE_WEEKLY_ITEMS = "products";
}
