package com.taltelin.mobile.util.db;

import android.database.Cursor;

import java.util.Iterator;

/**
 * Iterates over a Cursor. The CursorReader abstracts the Cursor to an Object and the result
 * is returned on the next() call.
 *
 * @param <T> Type to return
 */
public class CursorIterator<T> implements Iterator<T>
{
    private final Cursor cursor;
    private final CursorReader<T> reader;

    private boolean first = true;

    /**
     * Constructor
     *
     * @param cursor Cursor to iterate over
     * @param reader CursorReader that abstracts the Cursor to an Object
     */
    public CursorIterator(Cursor cursor, CursorReader<T> reader)
    {
        this.cursor = cursor;
        this.reader = reader;
    }

    @Override
    public boolean hasNext()
    {
        // An empty cursor never has a next row. Otherwise a row remains before the first read, and
        // after it rows remain until the cursor sits on the last one. With 3 rows, positions -1, 0
        // and 1 give true, and position 2 gives false.
        return (cursor.getCount() != 0) && (first || !cursor.isLast());
    }

    @Override
    public T next()
    {
        // The first call jumps to row 0 rather than stepping forward, so it ignores any earlier
        // cursor position.
        if (first)
        {
            first = false;
            cursor.moveToFirst();
            return reader.readFromCursor(cursor);
        }
        else
        {
            cursor.moveToNext();
            return reader.readFromCursor(cursor);
        }
    }

    @Override
    public void remove()
    {
        // Rows cannot be removed through a cursor.
        throw new UnsupportedOperationException();
    }
}
