package com.taltelin.mobile.analyticsmanager.usageanalytics.db;

import android.content.ContentValues;
import android.provider.BaseColumns;

/**
 * The table of usage analytics events waiting to be sent: an id and the event as JSON.
 */
public final class UsageAnalyticsSchema {

    public static final String TABLE = "usageanalytics";
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_EVENT = "event";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_EVENT + " TEXT NOT NULL)";

    private UsageAnalyticsSchema() {
    }

    /**
     * The row for one event.
     *
     * @param event the event as JSON
     * @return the values to insert
     */
    public static ContentValues toContentValues(String event) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT, event);
        return values;
    }
}
