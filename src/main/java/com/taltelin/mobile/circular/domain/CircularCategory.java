package com.taltelin.mobile.circular.domain;

import android.net.Uri;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;

public class CircularCategory
{

	public static final String CONTENT_PATH_CATEGORIES_FOR_CIRCULARID = ApplicationContentProvider.buildPath("circularCategory", "/*/*/*");

	/**
	 * Builds the category URI for this circular.
	 * 
	 * @param store the store associated with the circular.
	 * @param circularid the original circular id for which we will get the categories.
	 * @return The Category URI
	 */
	public static Uri buildCategoryUriForCircular(final TaltelinStore store,
			final String circularid)
	{
		// Builds circularCategory/{division}/{store}/{circularid}, the three-wildcard shape of
		// CONTENT_PATH_CATEGORIES_FOR_CIRCULARID. store must not be null.
		return Uri.withAppendedPath(Uri.withAppendedPath(Uri.withAppendedPath(ApplicationContentProvider.buildUri("circularCategory"),
						store.divisionNumber), store.storeNumber), circularid);
	}
}
