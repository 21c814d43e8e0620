package com.taltelin.mobile.pharmacy.domain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * ISODateFormatter formats a date/time in ISO format for display; on failure the input is returned unchanged.
 */
public final class ISODateFormatter {

    /**
     * Expects input shaped like yyyy-MM-ddTHH:mm with fixed offsets, e.g. "2018-03-05T14:30" gives
     * 2018, month 2 (zero-based), day 5, 14:30.
     */
    public static String formatForDisplay(final String criticalContactDateTime,
            final String timeZone) {

        String formattedDate;
        try {
            // An unknown zone ID yields GMT rather than an error, so a bad zone still formats.
            final TimeZone tz = TimeZone.getTimeZone(timeZone);
            Calendar calendar = new GregorianCalendar(tz);
            calendar.set(Calendar.YEAR, Integer.parseInt(criticalContactDateTime.substring(0, 4)));
            // Calendar months are zero-based, hence the minus one.
            calendar.set(Calendar.MONTH,
                    Integer.parseInt(criticalContactDateTime.substring(5, 7)) - 1);
            calendar.set(Calendar.DAY_OF_MONTH,
                    Integer.parseInt(criticalContactDateTime.substring(8, 10)));
            calendar.set(Calendar.HOUR_OF_DAY,
                    Integer.parseInt(criticalContactDateTime.substring(11, 13)));
            calendar.set(Calendar.MINUTE,
                    Integer.parseInt(criticalContactDateTime.substring(14, 16)));
            // Seconds and millis are cleared because the new calendar starts at the current time
            // and would otherwise keep the current seconds.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            final DateFormat dateFormat = new SimpleDateFormat(
                    "EEE, MMM dd 'at' hh:mm aa zzz");
            // The formatter uses the same zone as the calendar, so the shown time matches the
            // input's wall clock.
            dateFormat.setTimeZone(tz);
            formattedDate = dateFormat.format(calendar.getTime().getTime());
        } catch (Exception e) {
            formattedDate = criticalContactDateTime;
        }
        return formattedDate;
    }

}
