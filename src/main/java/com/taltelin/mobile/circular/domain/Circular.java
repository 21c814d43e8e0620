package com.taltelin.mobile.circular.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.db.CursorReader;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class represents a circular (i.e. weekly ad) of products offered via a
 * store.
 * 
 */
public class Circular {

	/**
	 * The circulars root path has no wildcards; CONTENT_PATH_CIRCULARS below adds two segments
	 * (division, store) and the specific-circular path adds three (division, store, circular id).
	 */
	public static final String CONTENT_PATH_CIRCULARS_ROOT = ApplicationContentProvider
			.buildPath("circulars", "");

	public static final Uri CONTENT_URI_CIRCULARS_ROOT = ApplicationContentProvider
			.buildUri(CONTENT_PATH_CIRCULARS_ROOT);

	public static final String CONTENT_PATH_CIRCULARS = ApplicationContentProvider
			.buildPath("circulars", "/*/*");

	public static final Uri CONTENT_URI_CIRCULARS = ApplicationContentProvider
			.buildUri(CONTENT_PATH_CIRCULARS);

	public static final String CONTENT_PATH_SPECIFIC_CIRCULAR = ApplicationContentProvider
			.buildPath("circular", "/*/*/*");

	public static final Uri CONTENT_URI_SPECIFIC_CIRCULAR = ApplicationContentProvider
			.buildUri(CONTENT_PATH_SPECIFIC_CIRCULAR);

	public final String circularId;

	public final String circularName;

	public final String thumbNailUrl;

	public final String divisionNumber;

	public final String storeNumber;

	public final Date startDate;

	public final Date endDate;

	public final Date lastUpdate;

	public final boolean loadingInProgress;

	public final boolean primaryCircular;

	public Circular(final String circularIdIn, final String circularNameIn,
			final String thumnailUrlIn, final String divisionNumberIn,
			final String storeNumberIn, final Date startDateIn,
			final Date endDateIn, final Date lastUpdateIn,
			final boolean loadingInProgressIn, final boolean primaryCircularIn) {
		super();
		this.circularId = circularIdIn;
		this.circularName = circularNameIn;
		this.thumbNailUrl = thumnailUrlIn;
		this.divisionNumber = divisionNumberIn;
		this.storeNumber = storeNumberIn;
		this.startDate = startDateIn;
		this.endDate = endDateIn;
		this.lastUpdate = lastUpdateIn;
		this.loadingInProgress = loadingInProgressIn;
		this.primaryCircular = primaryCircularIn;
	}

	/**
	 * @return the {@link ContentValues} for the entire Circular, for inserting
	 *         a new Circular
	 */
	public final ContentValues toInsertContentValues() {
		ContentValues cv = new ContentValues();

		cv.put("circularId", circularId);
		cv.put("circularName", circularName);
		cv.put("circularThumbnailUrl", thumbNailUrl);
		cv.put("circularDivisionNumber", divisionNumber);
		cv.put("circularStoreNumber", storeNumber);
		// startDate, endDate and lastUpdate must not be null here, because getTime is called on
		// each; they are stored as epoch milliseconds.
		cv.put("circularStartDate", startDate.getTime());
		cv.put("circularEndDate", endDate.getTime());
		cv.put("circularLastUpdate", lastUpdate.getTime());
		cv.put("circularLoadingInProgress", loadingInProgress);
		cv.put("circularWeeklyAd", primaryCircular);

		return cv;
	}

	/**
	 * @return the {@link ContentValues} that represent this object.
	 */
	public final ContentValues toUpdateContentValues() {
		// Only the descriptive fields are included; ids, division, store and cache state stay
		// unchanged on update, and cache state is written separately through
		// toUpdateCacheContentValues.
		ContentValues cv = new ContentValues();

		cv.put("circularName", circularName);
		cv.put("circularThumbnailUrl", thumbNailUrl);
		cv.put("circularStartDate", startDate.getTime());
		cv.put("circularEndDate", endDate.getTime());
		cv.put("circularWeeklyAd", primaryCircular);

		return cv;
	}

	/**
	 * Builds the values that update the circular cache state.
	 * @param lastUpdateIn the time that the cache was last updated
	 * @param loadingInProgressIn the current state of the cache loading.
	 * @return The values to place in the database to update this circular
	 */
	public static ContentValues toUpdateCacheContentValues(
			final long lastUpdateIn, final boolean loadingInProgressIn) {
		ContentValues cv = new ContentValues();

		cv.put("circularLastUpdate", lastUpdateIn);
		cv.put("circularLoadingInProgress", loadingInProgressIn);

		return cv;
	}

	/**
	 * @param divisionNumberIn the divison number.
	 * @param storeNumberIn the store number
	 * @param circularIdIn the circular id.
	 * @return a content URI for a circular with a circular Id, division number and store number
	 */
	public static Uri buildUriForCircularsForDivisionStoreCircularid(
			final String divisionNumberIn, final String storeNumberIn,
			final String circularIdIn) {
		// Builds circular/{division}/{store}/{circularId}, the shape matched by
		// CONTENT_PATH_SPECIFIC_CIRCULAR.
		return Uri.withAppendedPath(
				Uri.withAppendedPath(
						Uri.withAppendedPath(
								ApplicationContentProvider
										.buildUri("circular"),
								divisionNumberIn), storeNumberIn), circularIdIn);
	}
	
	public static Uri buildUriForCircularsForDivisionStore(
			final String divisionNumberIn, final String storeNumberIn) {
		return Uri.withAppendedPath(
				Uri.withAppendedPath(ApplicationContentProvider
						.buildUri("circulars"), divisionNumberIn), storeNumberIn);
	}

	/**
	 * @param circularUri the original URI of a circular to where a notification would occur
	 * @return a URI with division number and store number for all circulars.
	 */
	public static Uri buildCircularsUriToNotify(final Uri circularUri) {
		// Expects at least three segments, with division at index 1 and store at index 2. For
		// example circular/12/345/abc gives circulars/12/345, the list URI for that store.
		List<String> uriPathSegments = circularUri.getPathSegments();
		String divisionNumberIn = uriPathSegments.get(1);
		String storeNumberIn = uriPathSegments.get(2);
		
		return Uri.withAppendedPath(
				Uri.withAppendedPath(ApplicationContentProvider
						.buildUri("circulars"), divisionNumberIn), storeNumberIn);
	}

	/**
	 * Convenience method to set the preference PREFERENCE_HAS_NEW_CIRCULARS
	 * @param newCircularFlag true if we have new circulars.
	 */
	public static void setHasNewCirculars(final boolean newCircularFlag) {
		PreferencesManager.setBoolean("PREFERENCE_HAS_NEW_CIRCULARS", newCircularFlag);
	}

	/**
	 * Convenience method to get the value of PREFERENCE_HAS_NEW_CIRCULARS. 
	 * @return whether new circulars are present
	 */
	public static boolean getHasNewCirculars() {
		return PreferencesManager.getBoolean("PREFERENCE_HAS_NEW_CIRCULARS", false);
	}
	
	/**
	 * Sets the current set of circular ids contained at this store.
	 * @param newCirculars the set of cached CircularIds for this store.
	 */
	public static void setCurrentCirculars(Set<String> newCirculars) {
		PreferencesManager.setStringSet("PREFERENCE_CURRENT_CIRCULARS", newCirculars);
	}

	/**
	 * Gets the current set of circular ids stored at this store.
	 * @return the current set of CircularIds stored (cached) at this store.
	 */
	public static Set<String> getCurrentCirculars() {
		return PreferencesManager.getStringSet("PREFERENCE_CURRENT_CIRCULARS");
	}
	
	/**
	 * Stores the set of viewed circular ids, pruned to at most 100 entries.
	 * @param lastViewedCirculars the ids of the circulars registered as viewed.
	 */
	public static void setLastViewedCirculars(Set<String> lastViewedCirculars) {
		// The cast makes a LinkedHashSet a requirement; any other Set implementation throws
		// ClassCastException. Insertion order is kept, and it is the order the 100-entry prune
		// works on.
		Set<String> result = CollectionUtil.pruneLinkedHashSet(
				(LinkedHashSet<String>) lastViewedCirculars, 100);
		PreferencesManager.setStringSet("PREFERENCE_LAST_VIEWED_CIRCULARS", result);
	}
	
	/**
	 * Convenience method to get the set of all viewed circular ids.
	 * @return the set of all viewed circular ids.
	 */
	public static Set<String> getLastViewedCirculars() {
		return PreferencesManager.getStringSet("PREFERENCE_LAST_VIEWED_CIRCULARS");
	}
	
	public static void setNotifiedCirculars(Set<String> notifiedCirculars) {
		// The same LinkedHashSet requirement and 100-entry cap apply here as for viewed circulars.
		Set<String> prunedSet = CollectionUtil.pruneLinkedHashSet(
				(LinkedHashSet<String>) notifiedCirculars, 
				100);
		PreferencesManager.setStringSet("PREFERENCE_NOTIFIED_CIRCULARS", prunedSet);
	}
	
	public static Set<String> getNotifiedCirculars() {
		return PreferencesManager.getStringSet("PREFERENCE_NOTIFIED_CIRCULARS");
	}
	
	/**
	 * Counts the current circular ids that do not appear in the viewed set. For example current
	 * {a,b,c} with viewed {b} gives 2.
	 */
	public static int getUnviewedCircularCount() {
		int unviewedCount = 0;
		Set<String> viewed = getLastViewedCirculars();
		// Both stored sets are used directly without null checks, so this relies on getStringSet
		// never returning null.
		for(String circularId : getCurrentCirculars()) {
			if(!viewed.contains(circularId))
				unviewedCount += 1;
		}
		return unviewedCount;
	}
	
	public static boolean isCircularViewed(String circularID) {
		Set<String> viewedIds = getLastViewedCirculars();
		return viewedIds.contains(circularID);
	}
	
	/**
	 * Reads the same column names that toInsertContentValues writes, so a column renamed in one
	 * place must be renamed in the other.
	 */
	public static final CursorReader<Circular> READER = new CursorReader<Circular>() {

		@Override
		public Circular readFromCursor(Cursor cursor) {
			String circularId = CursorHelper.getString(cursor, "circularId");
			String circularName = CursorHelper.getString(cursor, "circularName");
			String thumbNailUrl = CursorHelper.getString(cursor, "circularThumbnailUrl");
			String divisionNumber = CursorHelper.getString(cursor, "circularDivisionNumber");
			String storeNumber = CursorHelper.getString(cursor, "circularStoreNumber");
			Date startDate = CursorHelper.getDate(cursor, "circularStartDate");
			Date endDate = CursorHelper.getDate(cursor, "circularEndDate");
			Date lastUpdate = CursorHelper.getDate(cursor, "circularLastUpdate");			
			boolean loadingInProgress = CursorHelper.getBoolean(cursor, "circularLoadingInProgress");
			boolean primaryCircular = CursorHelper.getBoolean(cursor, "circularWeeklyAd");
			
			return new Circular(
					circularId, circularName, thumbNailUrl, divisionNumber, storeNumber,
					startDate, endDate, lastUpdate, loadingInProgress, primaryCircular);
		}
		
	}; 
	
}
