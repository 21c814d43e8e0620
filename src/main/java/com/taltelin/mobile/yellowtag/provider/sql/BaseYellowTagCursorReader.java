package com.taltelin.mobile.yellowtag.provider.sql;

import android.database.Cursor;

import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.provider.util.CursorReader;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.yellowtag.domain.YellowTag;

/**
 * Contains the logic and base implementation for all yellow tag models that implement CursorReader. All yellow tag
 * cursor readers should extend this class and implement the interface as appropriate.
 */
public abstract class BaseYellowTagCursorReader<T extends YellowTag> implements CursorReader<T> {

    /**
     * A logging tag identifier.
     */
    private static final String LOG_TAG = BaseYellowTagCursorReader.class.getSimpleName();

    /**
     * The class which the reader reads into.
     */
    private Class<T> clazz = null;

    /**
     * Constructor.
     * 
     * @param clazz
     *            The yellow tag class.
     */
    protected BaseYellowTagCursorReader(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * The class must have an accessible no-argument constructor; otherwise instantiation fails and
     * this returns null.
     */
    @Override
    public T readFromCursor(Cursor c) {
        T yellowTag = null;
        // Both reflection failures are only logged, so callers receive null instead of an
        // exception and must check the result.
        try {
            yellowTag = clazz.newInstance();
        }
        catch (InstantiationException e) {
            Log.v(LOG_TAG, "Could not create instance of " + clazz.getSimpleName(), e);
        }
        catch (IllegalAccessException e) {
            Log.v(LOG_TAG, "Could not access constructor for class " + clazz.getSimpleName(), e);
        }

        // Only the store, division and rank columns are read here; subclasses fill in their own
        // fields after calling this.
        if (yellowTag != null) {
            yellowTag.setStoreNumber(CursorHelper.getString(c, YellowTagSQLSchema.COLUMN_STORE_NUMBER));
            yellowTag.setDivisionNumber(CursorHelper.getString(c, YellowTagSQLSchema.COLUMN_DIVISION));
            yellowTag.setRankOrder(CursorHelper.getInt(c, YellowTagSQLSchema.COLUMN_RANK));
        }

        return yellowTag;
    }

}
