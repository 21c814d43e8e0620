package com.taltelin.mobile.util.db;

import android.database.Cursor;

/**
 * Reader that abstracts the Cursor to a given Object
 *
 * @param <T> Type of Object
 */
public interface CursorReader<T>
{
    /**
     * Reads the current row from the given cursor
     * @param c Cursor
     * @return Object representing the current row of the Cursor c
     */
    public T readFromCursor(Cursor c);
}
