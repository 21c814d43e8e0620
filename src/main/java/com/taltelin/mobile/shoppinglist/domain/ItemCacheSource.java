package com.taltelin.mobile.shoppinglist.domain;

import android.content.Context;

import com.taltelin.mobile.service.ServiceCacheValidation;
import com.taltelin.mobile.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ItemCache Source types.
 */
public enum ItemCacheSource {
	/**
	 * itemCache source is history
	 */
	History,
	/**
	 * itemCache source is predictive text
	 */
	PredictiveText,
	/**
	 * itemCache source is usuals
	 */
	Usuals;

	/**
	 * Provides the ItemCacheSource based on the String value if a match is
	 * found. Matching is case insensitive based on values returned by
	 * {@link ItemCacheSource#toString()}. An IllegalArgumentException is thrown
	 * if no match is found.
	 * 
	 * @param itemSource
	 *            the string value to use to find the correct ItemCacheSource.
	 * @return the ItemSource that matches the string value, if found.
	 */
	public static ItemCacheSource getValueOf(String itemSource) {
		// Case-insensitive match on the enum name; null or an unknown name falls through to the
		// exception.
		for (ItemCacheSource is : ItemCacheSource.values()) {
			if (is.toString().equalsIgnoreCase(itemSource)) { return is; }
		}
		throw new IllegalArgumentException(String.format("Could not find ItemCacheSource of %s",
				itemSource));
	}

	/**
	 * Clears TTL and lastCached timestamp from Shared Preferences for a given
	 * itemCacheSource
	 */
	public void clearCacheTimestampAndTTL() {
		// Keys are the enum name plus "TTL" or "TSCache"; they must stay in step with the keys
		// used by the update and expiry methods.
		PreferencesManager.remove(this.toString() + "TTL");
		PreferencesManager.remove(this.toString() + "TSCache");
	}

	/**
	 * Helper function to create a cacheBucket date in the cache preferences
	 * manager, and set its TTL
	 * 
	 * @param ts
	 *            Cache Timestamp
	 * @param ttlValue
	 *            The TTL value to set on the cache; zero falls back to 86400
	 */
	public void updateCacheTimestampAndTTL(Date ts, int ttlValue) {
		ServiceCacheValidation.setTimestamp(this.toString() + "TSCache", ts);
		// A TTL of zero is stored as 86400 instead, so a source is never saved with a zero TTL.
		PreferencesManager.setInteger(this.toString() + "TTL", ttlValue == 0 ? 86400 : ttlValue);
	}

	/**
	 * Gets list of the item cache items that are expired. The expired collection
	 * of cache items equates to the ItemCache sources that need to be synced
	 * with the webservice.
	 * 
	 * @param context
	 *            the context in which the retrieval takes place.
	 * 
	 * @return String[] An array of the cache items that are expired and need to
	 *         be resynced.
	 */
	public static String[] getExpiredCacheItems(Context context) {

		List<String> expiredItems = new ArrayList<String>();

		ItemCacheSource[] sources = ItemCacheSource.values();
		// Every source is checked on each call; a source with no stored timestamp or TTL is judged
		// by ServiceCacheValidation.isTTLCacheInvalid.
		for (ItemCacheSource itemCacheSource : sources) {
			Date cacheTimestamp = ServiceCacheValidation.getTimestamp(context,
					itemCacheSource.toString() + "TSCache");
			int ttl = PreferencesManager.getInteger(itemCacheSource.toString() + "TTL");

			if (ServiceCacheValidation.isTTLCacheInvalid(cacheTimestamp, ttl)) {
				expiredItems.add(itemCacheSource.toString());
			}
		}

		return expiredItems.toArray(new String[expiredItems.size()]);
	}
}
