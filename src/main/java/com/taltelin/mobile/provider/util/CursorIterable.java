package com.taltelin.mobile.provider.util;

import android.database.Cursor;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The rows of a Cursor as objects, read by a {@link CursorReader}. Each iteration starts at the
 * cursor's first row; the cursor is left open.
 *
 * @param <T> the type of object a row becomes
 */
public class CursorIterable<T> implements Iterable<T> {

    private final Cursor cursor;
    private final CursorReader<T> reader;

    /**
     * @param cursor the cursor to read
     * @param reader what turns a row into an object
     */
    public CursorIterable(Cursor cursor, CursorReader<T> reader) {
        this.cursor = cursor;
        this.reader = reader;
    }

    @Override
    public Iterator<T> iterator() {
        cursor.moveToPosition(-1);
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return cursor.getPosition() < cursor.getCount() - 1;
            }

            @Override
            public T next() {
                if (!cursor.moveToNext()) {
                    throw new NoSuchElementException();
                }
                return reader.readFromCursor(cursor);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
