package com.taltelin.mobile.weeklyads.provider;

import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;

/**
 * The content URIs of weekly ad items: all items, or one item by its id.
 */
public class WeeklyAdItemsUriBuilder {

    public static final String CONTENT_ROOT_WEEKLY_AD_ITEMS = "weeklyaditems";

    public static final String CONTENT_PATH_FOR_SPECIFIC_ITEM = ApplicationContentProvider
        .buildPath(CONTENT_ROOT_WEEKLY_AD_ITEMS, "/*");

    public static Uri buildWeeklyAdItemsUri() {
        return ApplicationContentProvider.buildUri(CONTENT_ROOT_WEEKLY_AD_ITEMS);
    }

    public static Uri buildWeeklyAdItemUri(String weeklyAdItemId) {
        return Uri.withAppendedPath(buildWeeklyAdItemsUri(), weeklyAdItemId);
    }
}
