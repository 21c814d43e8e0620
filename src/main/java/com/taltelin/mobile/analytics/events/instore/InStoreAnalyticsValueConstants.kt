package com.taltelin.mobile.analytics.events.instore

/**
 * Store mode analytics constants
 */
object InStoreAnalyticsValueConstants {
    // notification alert
    const val IN_STORE_DISPLAY_ALERT_CONTEXT = "display alert"
    /**
     * Event names use the hyphenated form and usage contexts the spaced form of the same phrase,
     * as with the display alert pair; keep each pair in step when renaming.
     */
    const val IN_STORE_DISPLAY_ALERT_EVENT_NAME = "display-alert"
    const val IN_STORE_DISPLAY_ALERT_EVENT_CATEGORY = "alerts"
    const val IN_STORE_ALERT_TYPE = "in store"
    const val LIST_COMPLETION_ALERT_TYPE = "taltelin pay"
    const val LIST_COMPLETION_ALERT_MESSAGE = "that's everything! ready to check out and pay?"
    const val IN_STORE_LIST_COMPLETION_TALTELIN_PAY_BUTTON_CLICK_UC = "pay with taltelin pay"
    const val IN_STORE_LIST_COMPLETION_NOT_NOW_BUTTON_CLICK_UC = "not right now"
    const val IN_STORE_ENTER_CONTEXT = "enter in store"
    const val LIST_FROM_CART = "create list from cart"
    const val CREATE_NEW_LIST = "create new list"
    const val LIST_CAROUSEL_FEATURE_NAME = "in store list carousel"

    // navigation events
    const val NAVIGATION_EVENT_CATEGORY = "navigation"
    /**
     * Same event name as the one used for generic start-navigate events, so store-mode navigation
     * reports under a shared name.
     */
    const val NAVIGATION_EVENT_NAME = "start-navigate"

    // analytics constants
    const val IN_STORE_WELCOME_START_SHOPPING_UC = "start shopping"
    const val IN_STORE_FUEL_POINT_BLUE_HEADER_COMPONENT_NAME = "store mode header"
    const val IN_STORE_FUEL_POINT_VIEW_DETAIL_CONTEXT = "view details"
    const val IN_STORE_FUEL_POINT_REWARDS_SUMMARY_CONTEXT = "rewards summary"
    const val IN_STORE_TALTELIN_PAY_BUTTON_CLICK_UC = "pay now"
    const val IN_STORE_SALE_ITEMS_CONTEXT = "sale items"
    const val IN_STORE_WEEKLY_AD_CONTEXT = "weekly ads"
    const val IN_STORE_PRESCRIPTIONS_CONTEXT = "prescriptions"
    const val IN_STORE_EXIT_CONTEXT = "exit in store"
}
