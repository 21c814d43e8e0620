package com.taltelin.mobile.util.db;

import android.database.Cursor;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class to deal with Cursors in an object-oriented fashion.
 */
public class CursorHelper
{

    /**
     * Reads every row from the Cursor using the CursorReader
     * @param <T> Type that the reader converts each row to
     * @param c cursor to read from
     * @param reader conversion logic from a Cursor row to an object
     * @return List of objects read from the Cursor
     */
     public static <T> List<T> readAllFromCursor(Cursor c, CursorReader<T> reader)
    {
        // A LinkedList keeps the rows in cursor order. Iteration always starts again from the
        // first row, wherever the cursor was positioned before.
        List<T> items = new LinkedList<T>();
        // This walks the caller's cursor, so afterwards the cursor sits on its last row. The
        // cursor is not closed here.
        for (T item : new CursorIterable<T>(c, reader))
        {
            items.add(item);
        }

        return items;
    }

    /**
     * Gets a String value from a Cursor by the column's name
     * @param c Cursor
     * @param column Column name
     * @return String value in the column
     */
     public static String getString(Cursor c, String column)
    {
        int columnIndex = c.getColumnIndex(column);
        // All the typed getters look up the column by name on every call, so a reader calling them
        // once per row repeats the lookup for each row.
        return c.getString(columnIndex);
    }

    /**
     * Gets a Date value from a Cursor by the column's name. Column is assumed to be stored
     * as a long representing the date in milliseconds
     * @param c Cursor
     * @param column Column name
     * @return Date represented in the column
     */
     public static Date getDate(Cursor c, String column)
    {
        int columnIndex = c.getColumnIndex(column);
        // The column holds epoch milliseconds. For example, 86400000 becomes a Date exactly one
        // day after the epoch.
        long date = c.getLong(columnIndex);
        return new Date(date);
    }

    /**
     * Gets a boolean value from a Cursor by the column's name.
     * Column is assumed to be an integer where 0 == false and non 0 == true
     *
     *
     * @param c Cursor
     * @param column Column name
     * @return boolean value in the column
     */
     public static boolean getBoolean(Cursor c, String column)
    {
        int columnIndex = c.getColumnIndex(column);
        int bool = c.getInt(columnIndex);
        // Any non-zero value reads as true, so 1, 2 and -1 all give true and only 0 gives false.
        return (bool != 0 ) ;
    }

    /**
     * Gets an int value from a Cursor by the column's name.
     * @param c Cursor
     * @param column Column name
     * @return int value in the column
     */
     public static int getInt(Cursor c, String column)
    {
        int columnIndex = c.getColumnIndex(column);
        return c.getInt(columnIndex);
    }

    /**
     * Gets a long value from a Cursor by the column's name.
     * @param c Cursor
     * @param column Column name
     * @return long value in the column
     */
     public static long getLong(Cursor c, String column)
    {
        int columnIndex = c.getColumnIndex(column);
        return c.getLong(columnIndex);
    }

    /**
     * Gets a double value from a Cursor by the column's name.
     * @param c Cursor
     * @param column Column name
     * @return double value in the column
     */
     public static double getDouble(Cursor c, String column)
    {
        int columnIndex = c.getColumnIndex(column);
        return c.getDouble(columnIndex);
    }
}
