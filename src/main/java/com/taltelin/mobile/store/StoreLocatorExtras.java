package com.taltelin.mobile.store;

/**
 * Declares {@link android.content.Intent} extras used by
 * the store locator.
 */
public final class StoreLocatorExtras {
    /**
     * Signals whether or not the store list should be displayed or not.
     */
    public static final String EXTRA_LIST_VIEW = "storelocator.listview";

    /**
     * Signals whether or not the buttons should be shown.
     */
    public static final String EXTRA_SHOW_BUTTONS = "storelocator.showbuttons";

    /**
     * Carries the analytics event info for the store locator.
     */
    public static final String EXTRA_ANALYTICS_EVENT_INFO = "storelocator.analytics.setup";
}
