package com.taltelin.mobile.weeklyads.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdSQLSchema;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * ContentProvider Delegate for Weekly Ads.
 *
 */
public class WeeklyAdsUriDelegate extends BaseContentProviderUriDatabaseDelegate {
    /**
     * Primary ads come first, then the newest start date, with the title breaking ties.
     */
    static final String DEFAULT_SORT_ORDER = "primaryWeeklyAd desc, startDate desc, title asc";

    @Override
    public Cursor query(
        TaltelinContext ctx,
        ContentProvider contentProvider,
        SQLiteDatabase db,
        Uri uri,
        String[] projection,
        String selection,
        String[] selectionArgs,
        String sortOrder
    ) {
        // Division and store limits come from the URI; a caller selection can only narrow them
        // further, never replace them.
        String where = WeeklyAdSQLSchema.getWhereClauseForWeeklyAds(uri);
        if (!StringUtils.isEmpty(selection)) {
            where += " AND (" + selection + ")";
        }

        Cursor res = db.query(
            "weeklyAd",
            projection,
            where,
            selectionArgs,
            null,
            null,
            StringUtils.isEmpty(sortOrder) ? DEFAULT_SORT_ORDER : sortOrder
        );
        // Ties the cursor to the query URI so any notifyChange on it, or on a parent URI, reloads
        // the data.
        res.setNotificationUri(contentProvider.getContext().getContentResolver(), uri);

        return res;
    }

    @Override
    public Uri insert(
        TaltelinContext ctx,
        ContentProvider contentProvider,
        SQLiteDatabase db,
        Uri uri,
        ContentValues values
    ) {
        long id = db.insert("weeklyAd", null, values);

        // SQLiteDatabase.insert returns -1 on failure; valid row ids start at 1, so 0 or less is
        // treated as failure.
        if (id <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        Context context = contentProvider.getContext();
        ContentResolver resolver = context.getContentResolver();

        // The first two notifications use the same root URI, so root observers are told twice; the
        // home page is told separately because its path is a separate root entry.
        resolver.notifyChange(WeeklyAdsUriBuilder.buildWeeklyAdsUri(), null);
        resolver.notifyChange(WeeklyAdsUriBuilder.buildWeeklyAdsUriToNotify(), null);
        resolver.notifyChange(WeeklyAdsUriBuilder.buildWeeklyAdsUriForHome(), null);

        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(
        TaltelinContext ctx,
        ContentProvider contentProvider,
        SQLiteDatabase db,
        Uri uri,
        ContentValues values,
        String selection,
        String[] selectionArgs
    ) {
        // As in query, the URI's division, store and weekly ad limit the rows; a caller selection
        // can only narrow them further.
        String where = WeeklyAdSQLSchema.getWhereClauseForWeeklyAds(uri);
        if (!StringUtils.isEmpty(selection)) {
            where += " AND (" + selection + ")";
        }
        int count = db.update(
            "weeklyAd",
            values,
            where,
            selectionArgs
        );
        // Observers are told only when rows actually changed, which avoids needless reloads.
        if (count > 0) {
            Context context = contentProvider.getContext();
            ContentResolver resolver = context.getContentResolver();

            resolver.notifyChange(WeeklyAdsUriBuilder.buildWeeklyAdsUriToNotify(), null);
        }

        return count;
    }

    @Override
    public int delete(
        TaltelinContext ctx,
        ContentProvider contentProvider,
        SQLiteDatabase db,
        Uri uri,
        String selection,
        String[] selectionArgs
    ) {
        // The two placeholders are filled from the URI's division and store segments, which must
        // come first in the argument array.
        String where = String.format(
            "%s = ? AND %s = ?",
            "divisionNumber",
            "storeNumber"
        );
        if (!StringUtils.isEmpty(selection)) {
            where += " AND (" + selection + ")";
        }

        String[] selArgs;
        try {
            // Fails on a URI without division and store segments, such as the root or purge URI.
            selArgs = args(uri);
        } catch (Exception e) {
            // No division/store in the uri: fall back to the caller's selection alone
            selArgs = new String[0];
            where = selection;
        }

        // URI arguments go before the caller's, matching the placeholder order in where; with a
        // null selection after the fallback, every row in the table is deleted.
        int count = db.delete(
            "weeklyAd",
            where,
            ArrayUtils.addAll(selArgs, selectionArgs)
        );

        Context context = contentProvider.getContext();
        ContentResolver resolver = context.getContentResolver();
        // Notifies on the given URI whether or not any rows were deleted.
        resolver.notifyChange(uri, null);

        return count;
    }

    /**
     * Returns {division, store}; throws IndexOutOfBoundsException when the URI has fewer than
     * three segments.
     */
    private String[] args(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return new String[]{segments
            .get(WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_DIVISION),
            segments.get(WeeklyAdsUriBuilder.CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_STORE)};
    }
}
