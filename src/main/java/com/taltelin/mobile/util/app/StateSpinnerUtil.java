package com.taltelin.mobile.util.app;

import android.content.Context;

import com.taltelin.mobile.R;

/**
 * Reads the entries of the state or province spinners: each position of the spinner matches an
 * entry "country|abbreviation" of {@code R.array.state_abbreviation_array} (e.g. "US|OH",
 * "CA|ON"; the first entry, no state, is empty).
 */
public final class StateSpinnerUtil {

    private StateSpinnerUtil() {
    }

    /**
     * @return the abbreviation of the state or province at the spinner position, "" for none
     */
    public static String getSelectedStateOrProvinceAbbreviation(Context context, int index) {
        String entry = getEntry(context, index);
        return entry.substring(entry.indexOf('|') + 1);
    }

    /**
     * @return the country code ("US", "CA") of the state or province at the spinner position, ""
     * for none
     */
    public static String getCountryFromIndex(Context context, int index) {
        String entry = getEntry(context, index);
        int separator = entry.indexOf('|');
        return separator < 0 ? "" : entry.substring(0, separator);
    }

    /**
     * @return the spinner position of the state or province with the abbreviation, 0 (no state)
     * when there is none
     */
    public static int getStateIndexByAbbreviation(Context context, String abbreviation) {
        if (abbreviation == null || abbreviation.length() == 0) {
            return 0;
        }
        String[] entries = context.getResources().getStringArray(R.array.state_abbreviation_array);
        for (int i = 0; i < entries.length; i++) {
            String entry = entries[i];
            if (entry.substring(entry.indexOf('|') + 1).equalsIgnoreCase(abbreviation)) {
                return i;
            }
        }
        return 0;
    }

    private static String getEntry(Context context, int index) {
        String[] entries = context.getResources().getStringArray(R.array.state_abbreviation_array);
        if (index < 0 || index >= entries.length) {
            return "";
        }
        return entries[index];
    }
}
