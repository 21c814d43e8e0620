package com.elvetro.sdk.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * The SDK's timestamps: ISO 8601 text in UTC with milliseconds (e.g.
 * "2020-05-01T14:03:10.000Z"), as the server sends and reads them.
 */
public final class TimeUtils {

    private static final DateTimeFormatter ISO = ISODateTimeFormat.dateTime().withZoneUTC();

    private TimeUtils() {
    }

    /**
     * @return the given epoch milliseconds as a timestamp
     */
    public static String format(long timeMillis) {
        return ISO.print(timeMillis);
    }

    /**
     * @return the given time as a timestamp; null for null
     */
    public static String format(DateTime dateTime) {
        return dateTime == null ? null : ISO.print(dateTime);
    }

    /**
     * @return the given time as a timestamp; null for null
     */
    public static String formatDateTime(DateTime dateTime) {
        return format(dateTime);
    }

    /**
     * @return the time of a location fix (epoch milliseconds) as a timestamp
     */
    public static String formatTimestamp(long timeMillis) {
        return format(timeMillis);
    }

    /**
     * @return now as a timestamp
     */
    public static String currentTimestamp() {
        return format(System.currentTimeMillis());
    }

    /**
     * @return now as a timestamp
     */
    public static String getTimestamp() {
        return currentTimestamp();
    }

    /**
     * @return the device clock's time now, in its own time zone, as a timestamp
     */
    public static String getClockTime() {
        return ISODateTimeFormat.dateTime().print(new DateTime(DateTimeZone.getDefault()));
    }

    /**
     * @return the timestamp as a time; null for null or text that is no timestamp
     */
    public static DateTime toDateTime(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        try {
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(timestamp);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * @return the seconds from the second timestamp to the first, without sign
     */
    public static int timeDifference(String timestamp1, String timestamp2) {
        DateTime first = toDateTime(timestamp1);
        DateTime second = toDateTime(timestamp2);
        if (first == null || second == null) {
            throw new IllegalArgumentException("Not a timestamp: " + (first == null ? timestamp1 : timestamp2));
        }
        return Math.abs(Seconds.secondsBetween(second, first).getSeconds());
    }
}
