package com.taltelin.mobile.yellowtag.provider.sql;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.taltelin.mobile.commons.sql.EnrichedProductCursorReader;
import com.taltelin.mobile.commons.viewmodel.MonetizationDetails;
import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.yellowtag.domain.YellowTag;

/**
 * CursorReader extension for YellowTag
 * 
 */
public class YellowTagCursorReader extends EnrichedProductCursorReader {

    /**
     * Builds on the enriched product the superclass reads, then adds the yellow tag columns from
     * the same row.
     */
    @Override
    public YellowTag readFromCursor(Cursor cursor) {
        YellowTag yellowTag = new YellowTag(super.readFromCursor(cursor));
        yellowTag.setStoreNumber(CursorHelper.getString(cursor, YellowTagSQLSchema.COLUMN_STORE_NUMBER));
        yellowTag.setDivisionNumber(CursorHelper.getString(cursor, YellowTagSQLSchema.COLUMN_DIVISION));
        yellowTag.setRankOrder(CursorHelper.getInt(cursor, YellowTagSQLSchema.COLUMN_RANK));
        // Left null when the row has no monetization data, so callers must allow a missing value.
        yellowTag.setMonetizationDetails(getMonetizationDetails(cursor));

        return yellowTag;
    }

    /**
     * Gets the MonetizationDetails from a YellowTag cursor. If either the impressionId or monetizationPayload is null
     * null is returned.
     *
     * @param cursor
     * @return null if either the monetizationPayload or impressionId is null or MonetizationDetails if neither is null.
     */
    @Nullable
    private MonetizationDetails getMonetizationDetails(Cursor cursor) {
        String impressionId = CursorHelper.getString(cursor, "impressionId");
        String monetizationPayload = CursorHelper.getString(cursor, "monetizationPayload");

        // Both values are needed together; a row with only one of them is treated as having no
        // monetization data.
        if (impressionId == null || monetizationPayload == null) {
            return null;
        }
        return new MonetizationDetails(monetizationPayload, impressionId);
    }
}
