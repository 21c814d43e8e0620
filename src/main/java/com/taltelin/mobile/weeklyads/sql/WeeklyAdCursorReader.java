/*
 * Builds a WeeklyAd from the row the cursor is on, without moving the cursor, reading each column
 * by name through CursorHelper in the order the WeeklyAd constructor takes its arguments.
 */
package com.taltelin.mobile.weeklyads.sql;

import android.database.Cursor;

import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;

import java.util.Date;

/**
 * Reads a weekly ad from a row of the weeklyAd table.
 */
public class WeeklyAdCursorReader implements CursorReader<WeeklyAd> {

    @Override
    public WeeklyAd readFromCursor(Cursor cursor) {
        // The arguments are positional: a column added to the table must go in at the matching
        // constructor position, and two neighbouring strings swapped by mistake would still
        // compile.
        return new WeeklyAd(
                CursorHelper.getLong(cursor, WeeklyAdSQLSchema.COLUMN_ID),
                CursorHelper.getLong(cursor, WeeklyAdSQLSchema.COLUMN_FLYER_ID),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_FLYER_BANNER),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_FLYER_DIVISION),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_FLYER_STORE),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_DIVISION_NUMBER),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_STORE_NUMBER),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_TITLE),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_THUMBNAIL_URL),
                CursorHelper.getString(cursor, WeeklyAdSQLSchema.COLUMN_IMAGE_URL),
                readDate(cursor, WeeklyAdSQLSchema.COLUMN_START_DATE),
                readDate(cursor, WeeklyAdSQLSchema.COLUMN_END_DATE),
                CursorHelper.getLong(cursor, WeeklyAdSQLSchema.COLUMN_LAST_UPDATE),
                CursorHelper.getBoolean(cursor, WeeklyAdSQLSchema.COLUMN_PRIMARY));
    }

    private static Date readDate(Cursor cursor, String column) {
        // A null start or end date is returned as null instead of being passed to
        // CursorHelper.getDate, so the WeeklyAd receives null for an undated ad.
        return cursor.isNull(cursor.getColumnIndex(column)) ? null : CursorHelper.getDate(cursor, column);
    }
}
