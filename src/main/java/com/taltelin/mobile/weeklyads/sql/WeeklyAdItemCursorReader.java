/*
 * Turns the current cursor row into a WeeklyAdItem without moving the cursor. Every column is
 * looked up by name through string, number or date, which share one rule in absent. The UPC
 * column, stored by WeeklyAdItemSQLSchema as one joined string, is split back into a list.
 */
package com.taltelin.mobile.weeklyads.sql;

import android.database.Cursor;
import android.text.TextUtils;

import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Reads a weekly ad item from a row of the weeklyAdItem table, or from a query that joins it (the
 * shopping list's): a column the query lacks, or a null value, reads as empty.
 */
public class WeeklyAdItemCursorReader implements CursorReader<WeeklyAdItem> {

    @Override
    public WeeklyAdItem readFromCursor(Cursor cursor) {
        String upcs = string(cursor, WeeklyAdItemSQLSchema.COLUMN_UPCS);
        // "012,345" splits into ["012", "345"]; split drops trailing empty parts, so "012," gives
        // ["012"]. The result is copied into an ArrayList because the list from Arrays.asList
        // cannot grow.
        List<String> upcList = TextUtils.isEmpty(upcs)
                ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(upcs.split(WeeklyAdItemSQLSchema.UPC_SEPARATOR)));
        // Flags stored as 1 or 0 become true for any nonzero value; relevanceScore is cast from
        // long to int.
        return new WeeklyAdItem(
                number(cursor, WeeklyAdItemSQLSchema.COLUMN_ID),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_DIVISION_NUMBER),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_STORE_NUMBER),
                number(cursor, WeeklyAdItemSQLSchema.COLUMN_WEEKLY_AD_ID),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_TITLE),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_DESCRIPTION),
                number(cursor, WeeklyAdItemSQLSchema.COLUMN_CATEGORY_ID),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_CATEGORY_NAME),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_IMAGE_URL),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_THUMBNAIL_URL),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_PRICE),
                string(cursor, WeeklyAdItemSQLSchema.COLUMN_PRICE_DESCRIPTION),
                number(cursor, WeeklyAdItemSQLSchema.COLUMN_CAN_BE_ADDED_TO_LIST) != 0,
                number(cursor, WeeklyAdItemSQLSchema.COLUMN_FEATURED) != 0,
                (int) number(cursor, WeeklyAdItemSQLSchema.COLUMN_RELEVANCE_SCORE),
                date(cursor, WeeklyAdItemSQLSchema.COLUMN_START_DATE),
                date(cursor, WeeklyAdItemSQLSchema.COLUMN_END_DATE),
                upcList);
    }

    private static boolean absent(Cursor cursor, int index) {
        // getColumnIndex returns -1 for a column the projection lacks; testing the index first
        // means isNull is never asked about that index.
        return index < 0 || cursor.isNull(index);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return absent(cursor, index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // An absent number reads as 0, so a missing id, category or flag looks like 0 or false.
        return absent(cursor, index) ? 0 : cursor.getLong(index);
    }

    private static Date date(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Dates are stored as epoch milliseconds, the form that convertToContentValues writes.
        return absent(cursor, index) ? null : new Date(cursor.getLong(index));
    }
}
