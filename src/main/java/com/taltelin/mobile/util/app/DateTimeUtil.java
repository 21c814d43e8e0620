package com.taltelin.mobile.util.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides useful functionalities for working with dates, times, and time
 * zones. Providing this functionality allows conversion methods to be written
 * once, and tested once in the code.
 */
public class DateTimeUtil {
    /**
     * Returns the millisecond equivalent of {@code minutes}
     * 
     * @param minutes The number of minutes.
     * @return The millisecond equivalent of {@code minutes}
     */
    public static long minutesToMilliseconds(final long minutes) {
        return 60L * minutes * 1000L;
    }

    /**
     * Adjusts a given date to the very end of the day (23:59:59.999), keeping
     * the year, month, and day of month.
     * 
     * @param date the date to be normalized
     * @return normalized date
     */
    public static Date adjustToEndOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * Gets the current UTC time based on the device's current millis.
     * 
     * @return current UTC time.
     */
    public static Date getCurrentUtcTime() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Gets the given date formatted for the UTC time zone.
     * 
     * @param date the date to be formatted.
     * @return formatted string.
     */
    public static String getDateFormattedForUtc(Date date) {
        DateFormat sdf = DateFormat.getDateTimeInstance();
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    /**
     * Replaces anywhere the specified text appears with the provided date
     * formatted
     */
    public static String putCurrentDateIntoText(String textToAddDateTo, Date dateToInsert, String charactersToReplaceInText,
            SimpleDateFormat formatToUseForInsertedDate) {
        String textToInsert = formatToUseForInsertedDate.format(dateToInsert);
        return textToAddDateTo.replace(charactersToReplaceInText, textToInsert);
    }

    /**
     * Checks to see if a particular date is before the current system
     * date/time.
     * 
     * @param dateToCheck the date to check
     * @param interpretNullDateAsInTheFuture if true, a null date is not treated
     *            as being in the past.
     * @return true if the date is before current system date/time, false if the
     *         date is after the current system date/time.
     */
    public static boolean isThisDateInThePast(Date dateToCheck, boolean interpretNullDateAsInTheFuture) {
        boolean dateBeforeNowFlag = false;
        if (dateToCheck == null) {
            if (interpretNullDateAsInTheFuture) {
                ;
            } else {
                dateBeforeNowFlag = true;
            }
        } else {
            long dateInQuestionMs = dateToCheck.getTime();
            long now = new Date().getTime();
            if (dateInQuestionMs < now) {
                dateBeforeNowFlag = true;
            }
        }
        return dateBeforeNowFlag;
    }

    /**
     * Builds a Date object that is far into the future.
     * 
     * @return a Date object that is far into the future.
     */
    public static Date buildFutureDate() {
        return new Date(Long.MAX_VALUE);
    }
    
    /**
     * Converts an ISO-like UTC date string into "MM/dd/yyyy HH:mm:ss" in the
     * given time zone. Returns an empty string if parsing fails.
     */
    public static String getStandardFormatFromUTCFormat(String dateStringInUTC, String timeZone) {
    	String dateTimeFormatted = "";
    	try {
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
			s.setTimeZone(TimeZone.getTimeZone(timeZone));
			Date formattedDateTime = s.parse(dateStringInUTC);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy' 'HH:mm:ss", Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
			dateTimeFormatted = sdf.format(formattedDateTime);
		} catch (Exception e) {
			e.toString();
		} 
		return dateTimeFormatted;
    }
}
