package com.taltelin.mobile.weeklyads.provider;

import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;

import java.util.List;

/**
 * Builder for URIs into the weekly ads provider.
 *
 * <br><br>
 * <table border cellpadding=3>
 * <thead>
 * <tr>
 * <th>URI</th>
 * <th>Operation</th>
 * <th>Meaning</th>
 * </tr>
 * </thead>
 *
 * <tr>
 * <td valign=top>{@link #buildWeeklyAdsUri(String, String)}</td>
 * <td valign=top>query</td>
 * <td>Queries the ADS data.<br>
 * <p>
 * Arg[0] division<br>
 * Arg[1] store
 * </td>
 * </tr>
 *
 * <tr>
 * <td valign=top>{@link #buildWeeklyAdsUri(String, String)}</td>
 * <td valign=top>insert</td>
 * <td>inserts a new ADS</td>
 * </tr>
 *
 * <tr>
 * <td valign=top>{@link #buildWeeklyAdsUri(String, String)}</td>
 * <td valign=top>update</td>
 * <td>Updates ADS data.<br>
 * Arg[0] division<br>
 * Arg[1] store
 * </td>
 * </tr>
 *
 * <tr>
 * <td valign=top>{@link #buildWeeklyAdsUri(String, String)}</td>
 * <td valign=top>delete</td>
 * <td>Deletes ADS data.<br>
 * Arg[0] division<br>
 * Arg[1] store
 * </td>
 * </tr>
 *
 * <tr>
 * <td valign=top>{@link #buildWeeklyAdsUriForHome()}</td>
 * <td valign=top>query</td>
 * <td>Queries the ADS data.<br>
 * Gets the newest ADS for the Home Page
 * </td>
 * </tr>
 *
 * <tr>
 * <td valign=top>{@link #buildSpecificWeeklyAdsUriToNotify(String, String, String)}</td>
 * <td valign=top>update</td>
 * <td>Updates ADS data.<br>
 * Arg[0] division<br>
 * Arg[1] store<br>
 * Arg[2] specific ad id
 * </td>
 * </tr>
 *
 * </table>
 * </p>
 *
 */

public class WeeklyAdsUriBuilder {

    /**
     * The constant CONTENT_ROOT_WEEKLY_ADS.
     */
    public static final String CONTENT_ROOT_WEEKLY_ADS = "weeklyads";

    /**
     * Path-segment indexes assume segment 0 is the "weeklyads" root, giving
     * weeklyads/division/store/weeklyAdId; they must match the layout built by buildWeeklyAdUri
     * and buildWeeklyAdsUri.
     */
    public static final int CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_DIVISION = 1;
    public static final int CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_STORE = 2;
    public static final int CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_WEEKLYADID = 3;

    /**
     * An empty suffix makes this the bare root path, which the two wildcard patterns below extend.
     */
    public static final String CONTENT_ROOT_PATH = ApplicationContentProvider
        .buildPath(CONTENT_ROOT_WEEKLY_ADS, "");
    /**
     * Matches weeklyads/division/store, one wildcard per path segment.
     */
    public static final String CONTENT_PATH_FOR_WEEKLY_ADS_FOR_STORE = ApplicationContentProvider
        .buildPath(CONTENT_ROOT_PATH, "/*/*");
    /**
     * Matches weeklyads/division/store/weeklyAdId; the extra wildcard separates a single ad from
     * the store-wide list.
     */
    public static final String CONTENT_PATH_FOR_SPECIFIC_WEEKLY_AD = ApplicationContentProvider
        .buildPath(CONTENT_ROOT_PATH, "/*/*/*");

    /**
     * Built from the root name, not CONTENT_ROOT_PATH, as a fixed segment; a division literally
     * named "homepage" would look the same as this path.
     */
    public static final String CONTENT_PATH_ITEMS_FOR_HOME = ApplicationContentProvider
        .buildPath(CONTENT_ROOT_WEEKLY_ADS, "/homepage");

    public static final String CONTENT_PATH_PURGE = ApplicationContentProvider
        .buildPath(CONTENT_ROOT_WEEKLY_ADS, "/purge");

    /**
     * Builds the URI for basic operations on a specific weekly ad for a division and store.
     *
     * @param division   the division
     * @param store      the store
     * @param weeklyAdId the weekly ad id
     * @return the URI
     */
    public static Uri buildWeeklyAdUri(String division, String store, String weeklyAdId) {
        // Segments are appended in division, store, ad id order, which the segment index constants
        // depend on.
        Uri base = ApplicationContentProvider.buildUri(CONTENT_ROOT_WEEKLY_ADS);
        // withAppendedPath encodes each value, so a division or store holding "/" stays one
        // segment.
        Uri uriDivision = Uri.withAppendedPath(base, division);
        Uri uriStore = Uri.withAppendedPath(uriDivision, store);
        return Uri.withAppendedPath(uriStore, weeklyAdId);
    }

    /**
     * Builds the URI for basic operations on the list of weekly ads data.
     *
     * @return the URI
     */
    public static Uri buildWeeklyAdsUri() {
        return ApplicationContentProvider.buildUri(CONTENT_ROOT_WEEKLY_ADS);
    }

    /**
     * Builds the URI for basic operations on the weekly ads list for a division and store.
     *
     * @param division the division
     * @param store    the store
     * @return the URI
     */
    public static Uri buildWeeklyAdsUri(String division, String store) {
        Uri base = ApplicationContentProvider.buildUri(CONTENT_ROOT_WEEKLY_ADS);
        Uri uriDivision = Uri.withAppendedPath(base, division);
        return Uri.withAppendedPath(uriDivision, store);
    }

    /**
     * Builds the URI for notifying content observers on the weekly ads list.
     *
     * @return the URI
     */
    public static Uri buildWeeklyAdsUriToNotify() {
        // Observers registered on the root list are notified through the same URI used for plain
        // list operations.
        return buildWeeklyAdsUri();
    }

    /**
     * Builds the URI for notifying content observers on the weekly ads for a division and store.
     *
     * @param uri the uri
     *
     * @return the URI
     */
    public static Uri buildWeeklyAdUriToNotify(Uri uri) {
        // Expects at least three segments (root, division, store); a shorter URI throws
        // IndexOutOfBoundsException.
        List<String> segments = uri.getPathSegments();
        String division = segments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_DIVISION);
        String store = segments.get(CONTENT_URI_PATH_SEGMENT_INDEX_FOR_DIV_STORE_WEEKLYAD_STORE);
        // Drops the ad id segment so observers of the store's whole ad list are notified, not just
        // one ad.
        Uri base = ApplicationContentProvider.buildUri(CONTENT_ROOT_WEEKLY_ADS);
        Uri uriDivision = Uri.withAppendedPath(base, division);
        return Uri.withAppendedPath(uriDivision, store);
    }

    /**
     * Builds the URI for notifying content observers on the weekly ads list for a division, store
     * and specific weekly ad.
     *
     * @param division   the division
     * @param store      the store
     * @param weeklyAdId the weekly ad id
     *
     * @return the URI
     */
    public static Uri buildSpecificWeeklyAdsUriToNotify(
        String division,
        String store,
        String weeklyAdId
    ) {
        // The notify URI for one ad is the same as its operation URI.
        return buildWeeklyAdUri(division, store, weeklyAdId);
    }

    /**
     * Builds the URI for basic operations on the weekly ads for the home page.
     *
     * @return URI for queries only to get the home page weekly ad
     */
    public static Uri buildWeeklyAdsUriForHome() {
        // The home-page path is passed whole to buildUri rather than appended, so it holds no
        // division or store.
        return ApplicationContentProvider.buildUri(CONTENT_PATH_ITEMS_FOR_HOME);
    }

    /**
     * Builds the URI for triggering the purge and cleanup of the weekly ad cache.
     *
     * @return the URI
     */
    public static Uri buildPurgeUri() {
        return ApplicationContentProvider.buildUri(CONTENT_PATH_PURGE);
    }
}
