/*
 * Stores weekly ads per division and store in one SQLite table and converts between weekly ad
 * entities, content URIs and the column values the provider writes and filters on. The schema base
 * class receives the create and drop statements and the update marker. registerDelegates routes
 * the four weekly ads URI paths to one shared WeeklyAdsUriDelegate. getWhereClauseForWeeklyAds
 * turns a URI's path segments into a selection. convertToContentValues builds a full row, while
 * createContentValuesForLateUpdate builds a timestamp-only update.
 */
package com.taltelin.mobile.weeklyads.sql;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.taltelin.mobile.provider.SQLSchema;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdsUriBuilder;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdsUriDelegate;

import java.util.List;

/**
 * The weeklyAd table: the weekly ads (circulars) of each division and store.
 */
public class WeeklyAdSQLSchema extends SQLSchema {

    /**
     * The same literal is repeated inside the create and drop statements, so changing it here
     * alone does not rename the table those statements touch.
     */
    public static final String TABLE = "weeklyAd";

    /**
     * Each name must match a column in CREATE_WEEKLY_AD_TABLE, because ContentValues keys and the
     * where clause use them directly as SQL identifiers.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FLYER_ID = "flyerId";
    public static final String COLUMN_FLYER_BANNER = "flyerBanner";
    public static final String COLUMN_FLYER_DIVISION = "flyerDivision";
    public static final String COLUMN_FLYER_STORE = "flyerStore";
    public static final String COLUMN_DIVISION_NUMBER = "divisionNumber";
    public static final String COLUMN_STORE_NUMBER = "storeNumber";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_THUMBNAIL_URL = "thumbnailUrl";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_START_DATE = "startDate";
    public static final String COLUMN_END_DATE = "endDate";
    public static final String COLUMN_PRIMARY = "primaryWeeklyAd";
    public static final String COLUMN_LAST_UPDATE = "lastUpdate";

    /**
     * _id is the autoincrement row key and is separate from id, which holds the entity's circular
     * id. id, divisionNumber and storeNumber are not null, so an insert missing any of them fails.
     * primaryWeeklyAd and lastUpdate fall back to 0 when an insert omits them.
     */
    private static final String CREATE_WEEKLY_AD_TABLE =
            "CREATE TABLE weeklyAd ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id integer not null,"
                    + "flyerId integer,"
                    + "flyerBanner text,"
                    + "flyerDivision text,"
                    + "flyerStore text,"
                    + "divisionNumber text not null,"
                    + "storeNumber text not null,"
                    + "title text,"
                    + "thumbnailUrl text,"
                    + "imageUrl text,"
                    + "startDate integer,"
                    + "endDate integer,"
                    + "primaryWeeklyAd integer default 0,"
                    + "lastUpdate integer default 0);";

    private static final String DROP_WEEKLY_AD_TABLE = "DROP TABLE IF EXISTS weeklyAd";

    @Override
    protected void registerDelegates() {
        // The same delegate instance handles all four paths, so the provider resolves each of
        // these URIs through one object.
        WeeklyAdsUriDelegate delegate = new WeeklyAdsUriDelegate();
        addDelegate(WeeklyAdsUriBuilder.CONTENT_ROOT_WEEKLY_ADS, delegate);
        addDelegate(WeeklyAdsUriBuilder.CONTENT_PATH_PURGE, delegate);
        addDelegate(WeeklyAdsUriBuilder.CONTENT_PATH_FOR_WEEKLY_ADS_FOR_STORE, delegate);
        addDelegate(WeeklyAdsUriBuilder.CONTENT_PATH_FOR_SPECIFIC_WEEKLY_AD, delegate);
    }

    /**
     * The rows of a weekly ads URI: those of its division and store, and of its weekly ad when the
     * URI names one; every row for the root URI. The values come from the URI's segments, escaped.
     */
    public static String getWhereClauseForWeeklyAds(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A URI with no segment at the store index has no division or store to filter on, so it
        // gets an always-true clause that selects every row.
        if (segments.size() <= WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_STORE) {
            return "1 = 1";
        }
        // Each segment is quoted with sqlEscapeString, so it becomes one SQL string literal and
        // any quote in it is doubled. For example, 12'3 becomes '12''3'.
        StringBuilder where = new StringBuilder()
                .append(COLUMN_DIVISION_NUMBER).append(" = ")
                .append(DatabaseUtils.sqlEscapeString(
                        segments.get(WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_DIVISION)))
                .append(" AND ").append(COLUMN_STORE_NUMBER).append(" = ")
                .append(DatabaseUtils.sqlEscapeString(
                        segments.get(WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_STORE)));
        // The weekly ad id segment is read only when the path is longer than its index. Although
        // the value is quoted, the integer affinity of the id column makes SQLite compare it
        // numerically, so id = '42' matches a stored 42.
        if (segments.size() > WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_WEEKLYADID) {
            where.append(" AND ").append(COLUMN_ID).append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(
                            segments.get(WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_WEEKLYADID)));
        }
        return where.toString();
    }

    /**
     * The values that mark a weekly ad as refreshed at the given time.
     */
    public static ContentValues createContentValuesForLateUpdate(long timeInMillis) {
        // Only lastUpdate is set, so an update with these values leaves every other column of the
        // matched rows unchanged.
        ContentValues values = new ContentValues();
        values.put(COLUMN_LAST_UPDATE, timeInMillis);
        return values;
    }

    /**
     * Builds one complete row from the entity; its circular id fills the id column, and every
     * other column takes the getter of the same meaning.
     */
    public static ContentValues convertToContentValues(WeeklyAd weeklyAd) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, weeklyAd.getCircularId());
        values.put(COLUMN_FLYER_ID, weeklyAd.getFlyerId());
        values.put(COLUMN_FLYER_BANNER, weeklyAd.getFlyerBanner());
        values.put(COLUMN_FLYER_DIVISION, weeklyAd.getFlyerDivision());
        values.put(COLUMN_FLYER_STORE, weeklyAd.getFlyerStore());
        values.put(COLUMN_DIVISION_NUMBER, weeklyAd.getDivisionNumber());
        values.put(COLUMN_STORE_NUMBER, weeklyAd.getStoreNumber());
        values.put(COLUMN_TITLE, weeklyAd.getTitle());
        values.put(COLUMN_THUMBNAIL_URL, weeklyAd.getThumbnailUrl());
        values.put(COLUMN_IMAGE_URL, weeklyAd.getImageUrl());
        // Dates are stored as epoch milliseconds from Date.getTime(), and an unset date becomes
        // SQL NULL in the integer column.
        values.put(COLUMN_START_DATE, weeklyAd.getStartDate() == null ? null : weeklyAd.getStartDate().getTime());
        values.put(COLUMN_END_DATE, weeklyAd.getEndDate() == null ? null : weeklyAd.getEndDate().getTime());
        // The boolean is written as 1 or 0 to match the integer column and its default of 0.
        values.put(COLUMN_PRIMARY, weeklyAd.isPrimaryCircular() ? 1 : 0);
        values.put(COLUMN_LAST_UPDATE, weeklyAd.getLastUpdated());
        return values;
    }

    @Override
    public String getCreateSQL() {
        return CREATE_WEEKLY_AD_TABLE;
    }

    @Override
    public String getDropSQL() {
        return DROP_WEEKLY_AD_TABLE;
    }

    @Override
    public int getLastUpdate() {
        return 2016013102;
    }
}
