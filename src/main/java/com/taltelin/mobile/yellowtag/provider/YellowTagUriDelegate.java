package com.taltelin.mobile.yellowtag.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The delegate for the yellow tag content provider.
 *
 */
public class YellowTagUriDelegate extends BaseContentProviderUriDatabaseDelegate {

    /**
     * Define LOG_TAG.
     */
    public static final String LOG_TAG = "YellowTagUriDelegate";

    /**
     * Indexes into getPathSegments() counted after the root path "yellowtag/items" (segments 0 and
     * 1). So exactly 4 segments means division and store, and exactly 5 adds the UPC.
     */
    private static final int CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIVISION = 2;

    private static final int CONTENT_URI_PATH_SEGMENT_INDEX_FOR_STORE = 3;

    private static final int CONTENT_URI_PATH_SEGMENT_INDEX_FOR_UPC = 4;

    /** Root path of this content provider. */
    public static final String YELLOW_TAG_ROOT_PATH = "yellowtag";
    /** Match path for yellow tag items. */
    public static final String YELLOW_TAG_MATCH_PATH = "yellowtag/items";

    /** The URI for the yellow tag content provider. */
    public static final Uri YELLOW_TAG_ROOT_URI = ApplicationContentProvider.buildUri(YELLOW_TAG_ROOT_PATH);

    /**
     * Content provider Uri.
     */
    public static final Uri YELLOW_TAG_ITEMS_URI = ApplicationContentProvider.buildUri(YELLOW_TAG_MATCH_PATH);

    /**
     * The yellow tag store match URI.
     */
    public static final String YELLOW_TAG_STORE_MATCH_URI =
            YELLOW_TAG_MATCH_PATH + "/*/*";

    /**
     * The yellow tag store upc match URI.
     */
    public static final String YELLOW_TAG_STORE_UPC_MATCH_URI =
            YELLOW_TAG_MATCH_PATH + "/*/*/*";

    /**
     * AND condition operator.
     */
    private static final String AND = " AND ";

    /**
     * Where clause for a division/store.
     */
    static final String DIV_STORE_WHERE_CLAUSE = String.format(" %s.%s = ? AND %s.%s = ? ",
            "yellowTag", "division",
            "yellowTag", "store_number");

    /**
     * Where clause for a division/store/upc.
     */
    static final String DIV_STORE_UPC_WHERE_CLAUSE = String.format(" %s.%s = ? AND %s.%s = ? AND %s.%s = ? ",
            "yellowTag", "division",
            "yellowTag", "store_number",
            "yellowTag", "upc");

    /**
     * Default sort order for items.
     */
    static final String DEFAULT_SORT_ORDER = String.format("%s asc ", "rank_order");

    @Override
    public Uri insert(final TaltelinContext taltelinContext, final ContentProvider provider, final SQLiteDatabase database,
            final Uri uri, final ContentValues values) {

        // The insert result is ignored, and the request URI is returned rather than one for the
        // new row.
        database.insert("yellowTag", null, values);

        return uri;
    }

    @Override
    public int update(final TaltelinContext taltelinContext, final ContentProvider provider, final SQLiteDatabase database,
            final Uri uri, final ContentValues values, final String id, final String[] selectionArgs) {

        int count = 0;

        // On the items URI the id argument is the whole where clause, so a null id updates every
        // yellowTag row; a division/store path narrows it as in delete().
        String query = id;
        String[] modSelectionArgs = selectionArgs;
        String[] whereClauseSelectionArgsForYellowTag = getWhereClauseSelectionArgsForYellowTag(uri);
        if (!ArrayUtils.isEmpty(whereClauseSelectionArgsForYellowTag)) {
            query = uri.getPathSegments().size() == CONTENT_URI_PATH_SEGMENT_INDEX_FOR_UPC + 1
                    ? DIV_STORE_UPC_WHERE_CLAUSE : DIV_STORE_WHERE_CLAUSE;
            if (StringUtils.isNotEmpty(id)) {
                query = query + AND + "(" + id + ")";
            }
            modSelectionArgs = ArrayUtils.addAll(whereClauseSelectionArgsForYellowTag, selectionArgs);
        }
        count = database.update("yellowTag", values, query, modSelectionArgs);
        return count;
    }

    /**
     * Here the id argument is a where clause, not a row id. The division, store and UPC taken from
     * the path are prepended to it and to its arguments.
     */
    @Override
    public Cursor query(final TaltelinContext taltelinContext, final ContentProvider provider, final SQLiteDatabase database, final Uri uri,
            final String[] projection, final String id, final String[] selectionArgs, final String sortOrder) {

        Cursor cursor;
        String query = id;

        String[] modSelectionArgs = selectionArgs;
        // First, append a where clause for div, store and perhaps upc if given.
        String[] whereClauseSelectionArgsForYellowTag = getWhereClauseSelectionArgsForYellowTag(uri);
        // An empty result means the path has neither 4 nor 5 segments, so only the caller's clause
        // and arguments are used.
        if (ArrayUtils.isEmpty(whereClauseSelectionArgsForYellowTag)) {
            // If it's empty, and no searching by DSU, then just query
            if (query == null) {
                query = "";
            }
        } else {
            String whereClause = "";
            int uriPathSegmentSize = uri.getPathSegments().size();
            // Segment count picks the clause so that its ? count (2 or 3) matches the arguments
            // built from the path.
            if (uriPathSegmentSize == CONTENT_URI_PATH_SEGMENT_INDEX_FOR_STORE + 1) {
                whereClause = DIV_STORE_WHERE_CLAUSE;
            } else if (uriPathSegmentSize == CONTENT_URI_PATH_SEGMENT_INDEX_FOR_UPC + 1) {
                whereClause = DIV_STORE_UPC_WHERE_CLAUSE;
            }

            if (StringUtils.isNotEmpty(id)) {
                // The caller's clause goes after the path clause, so its arguments must follow the
                // path arguments, which is the order addAll gives below.
                whereClause = whereClause + AND + "(" + id + ")";
            }

            query = whereClause;
            modSelectionArgs = selectionArgs;
            modSelectionArgs = ArrayUtils.addAll(whereClauseSelectionArgsForYellowTag, modSelectionArgs);
        }

        String sortOrderToUse = sortOrder;
        // A null or empty sort order both fall back to rank_order ascending.
        if (StringUtils.isEmpty(sortOrderToUse)) {
            // If a sort order has not been given, then fall back onto the default.
            sortOrderToUse = DEFAULT_SORT_ORDER;
        }
        cursor = database.query("yellowTag", projection, query, modSelectionArgs, null, null, sortOrderToUse);
        cursor.setNotificationUri(provider.getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Prepare a DAO query for a yellow tag item by searching for div/store. If the exact product UPC
     * is not known, then a query can be issued that restricts results to a div/store.
     *
     * @param divisionCode The division code.
     * @param storeCode The store code.
     *
     * @return Uri to query with
     */
    public static Uri buildUri(final String divisionCode, final String storeCode) {
        // Each code becomes one path segment, giving the 4-segment form that filters on division
        // and store.
        return Uri.withAppendedPath(Uri.withAppendedPath(YELLOW_TAG_ITEMS_URI, divisionCode), storeCode);
    }

    /**
     * Prepare a DAO query for a yellow tag item by searching for div/store/upc. If the exact product UPC
     * is known, then a query can be issued that restricts results to a div/store/upc.
     *
     * @param divisionCode The division code.
     * @param storeCode The store code.
     * @param upcCode The UPC code.
     *
     * @return Uri to query with
     */
    public static Uri buildUriDivStoreUpc(final String divisionCode, final String storeCode, final String upcCode) {
        // Gives the 5-segment form that filters on division, store and UPC.
        return Uri.withAppendedPath(Uri.withAppendedPath(
                Uri.withAppendedPath(YELLOW_TAG_ITEMS_URI, divisionCode), storeCode), upcCode);
    }

    /**
     * Same path handling as query(). With neither 4 nor 5 segments, only the caller's clause and
     * arguments are used, so no clause deletes every row.
     */
    @Override
    public int delete(final TaltelinContext taltelinContext, final ContentProvider provider, final SQLiteDatabase database,
            final Uri uri, final String id, final String[] selectionArgs) {

        String query = id;
        String[] modSelectionArgs = selectionArgs;
        // First, append a where clause for div, store and perhaps upc if given.
        String[] whereClauseSelectionArgsForYellowTag = getWhereClauseSelectionArgsForYellowTag(uri);
        if (ArrayUtils.isEmpty(whereClauseSelectionArgsForYellowTag)) {
            // If it's empty, and no searching by DSU, then just delete
        } else {
            // Any non-empty result here has either 4 or 5 segments, so the other case is the
            // division and store clause.
            String whereClause = uri.getPathSegments().size() == CONTENT_URI_PATH_SEGMENT_INDEX_FOR_UPC + 1
                    ? DIV_STORE_UPC_WHERE_CLAUSE : DIV_STORE_WHERE_CLAUSE;
            if (StringUtils.isNotEmpty(id)) {
                whereClause = whereClause + AND + "(" + id + ")";
            }
            query = whereClause;

            modSelectionArgs = ArrayUtils.addAll(whereClauseSelectionArgsForYellowTag, modSelectionArgs);
        }

        return database.delete("yellowTag", query, modSelectionArgs);
    }

    /**
     * Helper method to extract specific column parameters from a yellow tag URI.
     *
     * @param uri the URI
     *
     * @return Array containing selections
     */
    private static String[] getWhereClauseSelectionArgsForYellowTag(final Uri uri) {
        // Stays null unless the path has exactly 4 or 5 segments; callers treat null as "no path
        // filter".
        String[] whereClauseSelectionArgs = null;
        List<String> uriPathSegments = uri.getPathSegments();
        if (uriPathSegments != null) {
            int uriPathSegmentSize = uriPathSegments.size();
            Log.v(LOG_TAG, "getWhereClauseSelectionArgsForYellowTag invoked with uriPathSegments size:"
                    + uriPathSegmentSize);
            if (uriPathSegmentSize == CONTENT_URI_PATH_SEGMENT_INDEX_FOR_STORE + 1) {
                Log.v(LOG_TAG, "getWhereClauseSelectionArgsForYellowTag invoked for query by div/store");
                whereClauseSelectionArgs = new String[] {
                        uriPathSegments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIVISION),
                        uriPathSegments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_STORE)};
            } else if (uriPathSegmentSize == CONTENT_URI_PATH_SEGMENT_INDEX_FOR_UPC + 1) {
                Log.v(LOG_TAG, "getWhereClauseSelectionArgsForYellowTag invoked for query by div/store/upc");
                whereClauseSelectionArgs = new String[] {
                        uriPathSegments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIVISION),
                        uriPathSegments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_STORE),
                        uriPathSegments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_UPC)};
            } else {
                Log.v(LOG_TAG, "getWhereClauseSelectionArgsForYellowTag unexpected uriPathSegments size");
            }
        } else {
            Log.v(LOG_TAG, "getWhereClauseSelectionArgsForYellowTag invoked with null uriPathSegments");
        }

        return whereClauseSelectionArgs;
    }
}
