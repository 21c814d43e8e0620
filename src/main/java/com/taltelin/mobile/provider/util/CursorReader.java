package com.taltelin.mobile.provider.util;

import android.database.Cursor;

/**
 * Reads the current row of a Cursor into an object.
 *
 * @param <T> the type of object a row becomes
 */
public interface CursorReader<T> {

    /**
     * Reads the current row from the given cursor.
     *
     * @param cursor the cursor, positioned on a row
     * @return the object representing the row
     */
    T readFromCursor(Cursor cursor);
}
