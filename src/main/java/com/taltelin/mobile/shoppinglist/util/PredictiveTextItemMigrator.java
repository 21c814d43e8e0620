package com.taltelin.mobile.shoppinglist.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.PredictiveTextItem;
import com.taltelin.mobile.util.log.Log;

/**
 * This is a helper class that provides an initial content for first time use of
 * the sqlite database, the strings are stored in the android resources folder
 * and are converted to content values for storing in the sqlite data base.
 */
public class PredictiveTextItemMigrator {

	/**
	 * Returns null when the resource array is missing; the error is only logged.
	 */
	private static String LOG_TAG = "PredictiveTextMigrator";

	/**
	 * @param context
	 *            provides access to the android resourses folder
	 * @return a list of initial values for populating the database
	 */
	public static String[] getListToMigrate(Context context) {
		return readInitalListFromResorces(context, false);
	}

	/**
	 * @param context
	 *            provides access to the android resourses folder
	 * @return a list of initial values for populating the database for unit
	 *         tests
	 */
	public static String[] getListToMigrateForTest(Context context) {
		return readInitalListFromResorces(context, true);
	}

	/**
	 * Read the initial string array from the android resources folder
	 */
	private static String[] readInitalListFromResorces(Context context,
			boolean isUnitTest) {
		String[] stringArray = null;

		Resources res = context.getResources();
		try {

			if (isUnitTest) {
				stringArray = res
						.getStringArray(R.array.predictive_text_entries_unittest);
			} else {
				stringArray = res
						.getStringArray(R.array.predictive_text_entries);
			}

		} catch (Resources.NotFoundException ex) {
			Log.e(LOG_TAG, ex.getMessage()
					+ " No Predicitve text items found in the android reousces folder.");
		}
		return stringArray;
	}

	/**
	 * Customizes the input string for storing initial inputs into the datbase
	 * text is separated by two pipe chars '||', for example "Green Beans||57":
	 * the name comes first and the category id second.
	 */
	public static ContentValues convertToContentValue(long index, String entry) {
		ContentValues retVal = null;

		// The split pattern escapes the pipes because split takes a regular expression.
		String[] stringArray = entry.split("\\|\\|");

		// Entries without exactly one "||" separator, including an empty category part, return
		// null, so callers must skip null.
		if (stringArray.length == 2) {
			String textData = stringArray[0];
			String categoryId = stringArray[1];
			// The index is used as both the row id and the string id, so it must be unique within
			// the migrated entries.
			PredictiveTextItem predictiveItem = new PredictiveTextItem(index,
					String.valueOf(index), categoryId, "", textData, null, null,
					null, ItemSource.PredictiveText.toString(), 0);
			retVal = predictiveItem.toInsertContentValues();
		}

		return retVal;
	}

}
