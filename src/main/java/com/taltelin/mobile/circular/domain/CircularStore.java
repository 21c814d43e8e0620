package com.taltelin.mobile.circular.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.db.CursorReader;

/**
 * Cache record for one division and store pair. lastUpdate and loadingInProgress track when the
 * circular data was last loaded and whether a load is running.
 */
public class CircularStore {

	public static final String CIRCULAR_STORES_CONTENT_PATH = ApplicationContentProvider
			.buildPath("circularStore", "");

	public static final Uri CIRCULAR_STORES_CONTENT_URI = ApplicationContentProvider
			.buildUri(CIRCULAR_STORES_CONTENT_PATH);

	/**
	 * Path pattern for a single circular store: division number and store number.
	 */
	public static final String CIRCULAR_STORE_CONTENT_PATH = ApplicationContentProvider
			.buildPath("circularStore", "/*/*");

	public static final Uri CIRCULAR_STORE_CONTENT_URI = ApplicationContentProvider
			.buildUri(CIRCULAR_STORE_CONTENT_PATH);

	/**
	 * The column names must match those written by toInsertContentValues and
	 * toUpdateCacheContentValues.
	 */
	public static final CursorReader<CircularStore> READER = new CursorReader<CircularStore>() {

		public CircularStore readFromCursor(Cursor cursor) {
			String divisionNumber = CursorHelper
					.getString(cursor, "divisionNumber");
			String storeNumber = CursorHelper.getString(cursor, "storeNumber");
			long lastUpdate = CursorHelper.getLong(cursor, "lastUpdate");
			boolean loadingInProgress = CursorHelper.getBoolean(cursor,
					"loadingInProgress");

			return new CircularStore(divisionNumber, storeNumber, lastUpdate, loadingInProgress);
		}
	};

	public final String divisionNumber;
	public final String storeNumber;
	public final long lastUpdate;
	public final boolean loadingInProgress;

	/**
	 * Returns URI of the circular store for the given division and store.
	 */
	public static Uri buildUriForCircularStore(String divisionNumber, String storeNumber) {

		Uri uri = ApplicationContentProvider.buildUri("circularStore");

		uri = Uri.withAppendedPath(uri, divisionNumber);
		uri = Uri.withAppendedPath(uri, storeNumber);

		return uri;
	}

	public CircularStore(String divisionNumber, String storeNumber, long lastUpdate,
			boolean loadingInProgress) {
		super();
		this.divisionNumber = divisionNumber;
		this.storeNumber = storeNumber;
		this.lastUpdate = lastUpdate;
		this.loadingInProgress = loadingInProgress;
	}

	/**
	 * This transforms a pojo object to ContentValues to insert the row in the db.
	 */
	public final ContentValues toInsertContentValues() {

		ContentValues cv = new ContentValues();

		cv.put("divisionNumber", divisionNumber);
		cv.put("storeNumber", storeNumber);

		cv.put("lastUpdate", lastUpdate);
		cv.put("loadingInProgress", loadingInProgress);

		return cv;

	}

	/**
	 * Builds ContentValues that update only the cache state of a circular store.
	 */
	public static ContentValues toUpdateCacheContentValues(long lastUpdate, boolean inProgress) {

		ContentValues cv = new ContentValues();

		cv.put("lastUpdate", lastUpdate);
		cv.put("loadingInProgress", inProgress);

		return cv;

	}

}
