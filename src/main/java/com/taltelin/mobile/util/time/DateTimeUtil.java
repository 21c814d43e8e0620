package com.taltelin.mobile.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers: the current date and time, day arithmetic, and the formats dates and
 * times are shown in.
 */
public final class DateTimeUtil {

    /**
     * The format services give times of day in, e.g. "14:30:00".
     */
    private static final String SERVICE_TIME_FORMAT = "HH:mm:ss";

    /**
     * The format services give instants in (UTC), e.g. "2020-03-05T14:30:00.000+0000".
     */
    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * The format of a date and time shown by default, e.g. "03/05/2020 14:30:00".
     */
    private static final String STANDARD_FORMAT = "MM/dd/yyyy' 'HH:mm:ss";

    private static final String TODAY = "Today";

    private static final String TOMORROW = "Tomorrow";

    /**
     * The hour of a time slot's start from which the AM/PM marker is shown even without it on
     * the start: a slot from 11 may end in the afternoon.
     */
    private static final int ELEVEN = 11;

    private DateTimeUtil() {
    }

    // ---- now

    /**
     * @return now
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * @return this time tomorrow
     */
    public static Date getTomorrow() {
        return getDateWithDaysOffset(getCurrentDate(), 1);
    }

    /**
     * @return the current time in milliseconds since the epoch
     */
    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * @return the current hour of the day, 0 to 23
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    // ---- arithmetic

    /**
     * @return the date moved by the number of days (negative: back)
     */
    public static Date getDateWithDaysOffset(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * Moves the date, in place, by the hours and minutes.
     *
     * @return the same date
     */
    public static Date shiftDate(Date date, int hours, int minutes) {
        date.setTime(date.getTime() + (hours * 60L + minutes) * 60L * 1000L);
        return date;
    }

    /**
     * @return the last millisecond of the date's day
     */
    public static Date adjustToEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * @return true when day is on the same calendar day as otherDay or on an earlier one; false
     * when either is null
     */
    public static boolean isDaySameDayOrBeforeOtherDay(Date day, Date otherDay) {
        if (day == null || otherDay == null) {
            return false;
        }
        return !startOfDay(day).after(startOfDay(otherDay));
    }

    // ---- parsing

    /**
     * @return the date the text gives in the format, null when it gives none
     */
    public static Date convertStringToDate(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- dates shown

    /**
     * @return "Today" or "Tomorrow" for a date today or tomorrow, else ""
     */
    public static String getTodayTomorrow(Date date) {
        Date day = startOfDay(date);
        Date today = startOfDay(getCurrentDate());
        if (day.equals(today)) {
            return TODAY;
        }
        if (day.equals(startOfDay(getTomorrow()))) {
            return TOMORROW;
        }
        return "";
    }

    /**
     * @return "Today" or "Tomorrow" for a date today or tomorrow, else the day of the week (e.g.
     * "Monday")
     */
    public static String getTodayTomorrowDayOfWeek(Date date) {
        String todayTomorrow = getTodayTomorrow(date);
        return todayTomorrow.length() > 0 ? todayTomorrow : getDayDisplayNameFromDate(date);
    }

    /**
     * @return the day of the week, e.g. "Monday"
     */
    public static String getDayDisplayNameFromDate(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /**
     * @return the day of the month, e.g. "5"
     */
    public static String getDayNumberFromDate(Date date) {
        return new SimpleDateFormat("d", Locale.getDefault()).format(date);
    }

    /**
     * @return the month's short name, e.g. "Mar"
     */
    public static String getMonthWithAbbreviationFromDate(Date date) {
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(date);
    }

    /**
     * @return the date as "03/05/2020"
     */
    public static String formatForDisplay(Date date) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /**
     * @return the date as "Mar 5, 2020"
     */
    public static String formatWithNormalDisplay(Date date) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date);
    }

    /**
     * @return the date as "March 5, 2020"
     */
    public static String formatWithFullMonthDisplay(Date date) {
        return new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(date);
    }

    /**
     * @return the range as "Mar 5 - Mar 11"; the one date given for a range missing the other
     */
    public static String formatDateRange(Date startDate, Date endDate) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.getDefault());
        if (startDate == null) {
            return endDate == null ? "" : format.format(endDate);
        }
        if (endDate == null) {
            return format.format(startDate);
        }
        return format.format(startDate) + " - " + format.format(endDate);
    }

    /**
     * Puts the date, in the format, in place of the characters in the text (e.g. the year of a
     * copyright notice).
     */
    public static String putCurrentDateIntoText(String textToAddDateTo, Date dateToInsert,
            String charactersToReplaceInText, SimpleDateFormat formatToUseForInsertedDate) {
        return textToAddDateTo.replace(charactersToReplaceInText,
                formatToUseForInsertedDate.format(dateToInsert));
    }

    // ---- times of day shown

    /**
     * @param time a time of day as "14:30:00"
     * @return the time as "2:30 PM", the text given when it is no such time
     */
    public static String getTimeIn12HoursFormat(String time) {
        return formatTime(time, "h:mm a");
    }

    /**
     * @param time a time of day as "14:30:00"
     * @return the time as "2:30 PM", the text given when it is no such time
     */
    public static String getTimeIn12HourFormatWithMinutes(String time) {
        return formatTime(time, "h:mm a");
    }

    /**
     * @param time a time of day as "14:30:00"
     * @return the time without AM/PM, as "2:30"
     */
    public static String getTimeIn12HoursFormatNoAMPM(String time) {
        return formatTime(time, "h:mm");
    }

    /**
     * The start of a time slot whose end shows AM/PM: the marker is left off unless the slot
     * starts at 11, so that "11:00 AM - 1:00 PM" still reads right.
     *
     * @param time a time of day as "14:30:00"
     * @return the time as "9:00", or "11:00 AM" for an hour of 11
     */
    public static String getTimeIn12HoursFormatNoAMPMUnlessEleven(String time) {
        Date date = convertStringToDate(time, SERVICE_TIME_FORMAT);
        if (date == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return formatTime(time, hour == ELEVEN ? "h:mm a" : "h:mm");
    }

    // ---- instants from services

    /**
     * @param dateStringInUTC an instant as "2020-03-05T14:30:00.000+0000"
     * @return the instant in this device's time zone as "03/05/2020 14:30:00", "" when it is no
     * such instant
     */
    public static String getStandardFormatFromUTCFormat(String dateStringInUTC) {
        return getStandardFormatFromUTCFormat(dateStringInUTC, TimeZone.getDefault().getID());
    }

    /**
     * @param dateStringInUTC an instant as "2020-03-05T14:30:00.000+0000"
     * @param timeZoneOrFormat the time zone to show the instant in (e.g. "America/New_York"), or
     *                         the format to show it in (e.g. "h:mm a")
     * @return the instant as "03/05/2020 14:30:00" in the time zone, or in the format in this
     * device's time zone; "" when it is no such instant
     */
    public static String getStandardFormatFromUTCFormat(String dateStringInUTC,
            String timeZoneOrFormat) {
        if (dateStringInUTC == null) {
            return "";
        }
        boolean isTimeZone = timeZoneOrFormat == null
                || TimeZone.getTimeZone(timeZoneOrFormat).getID().equals(timeZoneOrFormat);
        TimeZone timeZone = isTimeZone && timeZoneOrFormat != null
                ? TimeZone.getTimeZone(timeZoneOrFormat) : TimeZone.getDefault();
        try {
            SimpleDateFormat utc = new SimpleDateFormat(UTC_FORMAT, Locale.US);
            Date date = utc.parse(dateStringInUTC);
            SimpleDateFormat out = new SimpleDateFormat(
                    isTimeZone ? STANDARD_FORMAT : timeZoneOrFormat, Locale.US);
            out.setTimeZone(timeZone);
            return out.format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * @param utcDateTime an instant as "2020-03-05T14:30:00Z" (or with an offset or
     *                    milliseconds)
     * @return the instant in this device's time zone as "Mar 5, 2:30 PM", the text given when it
     * is no such instant
     */
    public static String getLocalDateTimeString(String utcDateTime) {
        if (utcDateTime == null) {
            return "";
        }
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String format : formats) {
            SimpleDateFormat in = new SimpleDateFormat(format, Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = in.parse(utcDateTime);
                return new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return utcDateTime;
    }

    private static String formatTime(String time, String format) {
        Date date = convertStringToDate(time, SERVICE_TIME_FORMAT);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
