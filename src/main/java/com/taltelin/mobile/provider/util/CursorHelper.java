package com.taltelin.mobile.provider.util;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads Cursors through {@link CursorReader}s, and single values by column name.
 */
public final class CursorHelper {

    private CursorHelper() {
    }

    /**
     * Reads every row of the cursor, from its first; the cursor is left open.
     *
     * @return the rows, in cursor order
     */
    public static <T> List<T> readAllFromCursor(Cursor cursor, CursorReader<T> reader) {
        List<T> items = new ArrayList<>();
        if (cursor == null) {
            return items;
        }
        for (T item : new CursorIterable<>(cursor, reader)) {
            items.add(item);
        }
        return items;
    }

    /**
     * Reads every row of the cursor, then closes it. A null cursor gives an empty list.
     *
     * @return the rows, in cursor order
     */
    public static <T> List<T> readAllFromCursorAndCloseCursor(Cursor cursor,
            CursorReader<T> reader) {
        try {
            return readAllFromCursor(cursor, reader);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the first row of the cursor, then closes it.
     *
     * @return the first row, or null when the cursor is null or empty
     */
    public static <T> T readFromCursorAndCloseCursor(Cursor cursor, CursorReader<T> reader) {
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? reader.readFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return the String in the named column of the current row
     */
    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * The column holds epoch milliseconds.
     *
     * @return the Date in the named column of the current row
     */
    public static Date getDate(Cursor cursor, String column) {
        return new Date(cursor.getLong(cursor.getColumnIndex(column)));
    }

    /**
     * The column holds an integer, 0 for false.
     *
     * @return the boolean in the named column of the current row
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column)) != 0;
    }

    /**
     * @return the int in the named column of the current row
     */
    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    /**
     * @return the long in the named column of the current row
     */
    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    /**
     * @return the double in the named column of the current row
     */
    public static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }
}
