package com.taltelin.mobile.util.db;

import android.database.Cursor;

import java.util.Iterator;

/**
 * Represents an Iterable of Objects of the type that the CursorReader abstracts the Cursor to
 *
 * @param <T> Type to iterate over
 */
public class CursorIterable<T> implements Iterable<T>
{
    private final Cursor cursor;
    private final CursorReader<T> reader;

    /**
     * Constructor
     *
     * @param cursor Cursor to read from
     * @param reader CursorReader that abstracts the Cursor to an Object
     */
    public CursorIterable(Cursor cursor, CursorReader<T> reader)
    {
        this.cursor = cursor;
        this.reader = reader;
    }

    @Override
    public Iterator<T> iterator()
    {
        // Each call builds a fresh iterator over the same shared cursor. Starting a second
        // iteration moves the cursor back to the first row, which disturbs any iteration still in
        // progress.
        return new CursorIterator<T>(cursor, reader);
    }

}
