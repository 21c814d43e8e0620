package com.taltelin.mobile.pharmacy.domain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns a promise time as the screens show it (a date such as "Jun 15, 2015", or with its zone's
 * short name as PromiseTimePresenter gives it, "Jun 15, 2015 EDT", and a time such as "10:30 AM",
 * in the pharmacy's time zone) into the timestamp the pharmacy service takes, such as
 * "2015-06-15T10:30:00.000-0400". It is the reverse of {@link com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts}.
 */
public final class PromiseTimeParser {

    private static final String DISPLAY_DATE_TIME_FORMAT = "MMM d, yyyy h:mm a";

    private static final String DISPLAY_DATE_ZONE_TIME_FORMAT = "MMM d, yyyy z h:mm a";

    private static final String SERVICE_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private PromiseTimeParser() {
    }

    /**
     * @param date the date part, for example "Jun 15, 2015" or "Jun 15, 2015 EDT"
     * @param time the time part, for example "10:30 AM"
     * @param timeZone the pharmacy's time zone id; an unknown id is read as GMT
     * @return the promise time in the service's format, in that time zone
     * @throws ParseException when the date or the time can't be read
     */
    public static String parseDateTime(String date, String time, String timeZone) throws ParseException {
        if (date == null || time == null) {
            throw new ParseException("No promise date or time", 0);
        }
        TimeZone zone = TimeZone.getTimeZone(timeZone == null ? "GMT" : timeZone);
        SimpleDateFormat displayFormat = new SimpleDateFormat(date.trim().matches(".*\\d{4}\\s+\\S+")
                ? DISPLAY_DATE_ZONE_TIME_FORMAT : DISPLAY_DATE_TIME_FORMAT, Locale.US);
        displayFormat.setTimeZone(zone);
        Date promiseTime = displayFormat.parse(date.trim() + " " + time.trim());
        SimpleDateFormat serviceFormat = new SimpleDateFormat(SERVICE_DATE_TIME_FORMAT, Locale.US);
        serviceFormat.setTimeZone(zone);
        return serviceFormat.format(promiseTime);
    }
}
