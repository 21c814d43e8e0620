package com.taltelin.mobile.purchasehistory.model;

import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Utility class containing utilities specifically for the purchase history model.
 */

public class PurchaseHistoryUtil {

    private static String TAG = "PURCHASEHISTORYUTIL";

    /**
     * Returns the value formatted in US number format with at least 2 decimal places.
     *
     * @param total Price value
     * @return String formatted value.
     */
    public static String formatCurrencyValue(Double total) {
        // The US locale gives a dot decimal and comma grouping whatever the device locale; for
        // example, 1234.5 becomes "1,234.50".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMinimumFractionDigits(2);
        return formatter.format(total);
    }

    /**
     * This method formats a yyyy-MM-dd date with the full month name.
     *
     * @param date date in yyyy-MM-dd form
     * @return This returns the formatted date, or an empty string if it can't be parsed.
     */
    public static String getFormattedDate(String date) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe.
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate;
        try {
            formattedDate = DateTimeUtil.formatWithFullMonthDisplay(fmt1.parse(date));
        } catch (ParseException e) {
            Log.d(TAG, "Failed to parse date");
            formattedDate = "";
        }
        return formattedDate;
    }

    /**
     * Same as getFormattedDate but uses the short display form; returns "" when the date cannot be
     * parsed.
     */
    public static String getShortFormattedDate(String date) {
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate;
        try {
            formattedDate = DateTimeUtil.formatForDisplay(fmt1.parse(date));
        } catch (ParseException e) {
            Log.d(TAG, "Failed to parse date");
            formattedDate = "";
        }
        return formattedDate;
    }
}
