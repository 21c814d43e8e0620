package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.util.app.ApplicationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Data class is used to condense a UTC timezone Date object into displayable parts that are based on
 * the pharmacy's location.  i.e., A UTC timezone Date object is converted into a local timezone,
 * and then further split into String parts displaying the date and time using the store's location
 * as a reference.
 */

public class DateTimeParts implements Parcelable {

    private String datePart;
    private String timePart;
    private String timeZonePart;
    private boolean isInDaylightTime;
    private Date dateValue;
    private String storeTimeZone;

    public Date getDateValue() {
        return dateValue;
    }

    public String getDatePart() {
        return datePart;
    }

    public void setDatePart(String datePart) {
        this.datePart = datePart;
    }

    public String getTimePart() {
        return timePart;
    }

    public void setTimePart(String timePart) {
        this.timePart = timePart;
    }

    public boolean getIsDaylightTime() {
        return isInDaylightTime;
    }

    public String getTimeZonePart() {
        return timeZonePart;
    }

    public void setTimeZonePart(String timeZonePart) {
        this.timeZonePart = timeZonePart;
    }

    public String getStoreTimeZone() {
        return storeTimeZone;
    }

    /**
     * Parses a UTC formatted timestamp using the given timezone.
     *
     * @param utcDate    String date including hours, minutes, and seconds in UTC format.  i.e., 2015-07-12T02:00:00.000-0600
     * @param timeZoneId String timezone identifier.
     * @return the parsed date
     */
    public static Date parseDate(String utcDate, String timeZoneId) throws ParseException {
        // The pattern's Z reads the offset written in the string, so an input carrying "-0600" is
        // placed by that offset and the zone set here only applies when parsing needs it.
        SimpleDateFormat sdfUTC = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        sdfUTC.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return sdfUTC.parse(utcDate);
    }

    /**
     * Parses the hour and minute part of a local time and returns the hour, minutes and (am/pm)
     * as a String array.
     *
     * @param localDateTime String an example value is "10:00 PM"
     * @return String[] where array[0]="10"; array[1]="00"; array[2]="PM";
     */
    public static String[] parseHourMinuteAMPM(String localDateTime)
            throws ApplicationException {
        try {
            SimpleDateFormat sdfDateTime = new SimpleDateFormat(
                    "h:mm a", Locale.US);
            // This parse is only a format check; its result is discarded and the parts are cut
            // from the raw string.
            sdfDateTime.parse(localDateTime);

            String[] parts = new String[3];
            // Despite the name, this is the index of the colon; everything is sliced relative to
            // it.
            int amPmIndex = localDateTime.indexOf(":");
            // Worked example for "10:00 PM": colon at 2, so [0,2) gives "10", [3,5) gives "00" and
            // [6,8) gives "PM". For "9:05 AM" the colon is at 1, giving "9", "05" and "AM".
            parts[0] = localDateTime.substring(0, amPmIndex);               // "10",
            parts[1] = localDateTime.substring(amPmIndex + 1, amPmIndex + 3); // "00" (minutes)
            // This assumes exactly one space before the marker. Input that still parses but has
            // other spacing can yield wrong parts or throw StringIndexOutOfBoundsException, which
            // is not caught here.
            parts[2] = localDateTime.substring(amPmIndex + 4, amPmIndex + 6); // "PM"
            return parts;
        } catch (ParseException e) {
            throw new ApplicationException(
                    "The time string is in an unexpected formation - " + e.getMessage());
        }
    }

    /**
     * Provides the # of days between the date and the current day
     *
     * @return int absolute difference in days between the date value and the current day, or -1
     * if there is no date value.
     */
    public int daysDifference() {
        int difference = -1;

        if (dateValue != null) {
            // The current day of year is read before the calendar is moved to dateValue, so both
            // readings come from the one instance, in the store's zone.
            Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone(storeTimeZone)); // the current day
            int curDay = currentDate.get(currentDate.DAY_OF_YEAR);
            int curYear = currentDate.get(Calendar.YEAR);
            currentDate.setTime(dateValue);
            currentDate.setTimeZone(TimeZone.getTimeZone(storeTimeZone)); // same timezone
            int futureDay = currentDate.get(currentDate.DAY_OF_YEAR);

            // The year counts too, so Dec 31 against Jan 1 yields 1.
            difference = (int) Math.abs(dayNumber(currentDate.get(Calendar.YEAR), futureDay)
                    - dayNumber(curYear, curDay));
        }
        return difference;
    }

    /**
     * @return the number of the given day of the given year, counted in days from 1 Jan 1970
     */
    public static long dayNumber(int year, int dayOfYear) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(Calendar.YEAR, year);
        day.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return day.getTimeInMillis() / 86400000L;
    }


    /**
     * @param dateTimeUTCFormat String representation of a date in the following universal time
     *                          coordinate format, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", i.e., "2015-07-08T08:00:00.000-0600"
     * @param storeTimeZone     String time zone identifier.
     */
    public DateTimeParts(String dateTimeUTCFormat, String storeTimeZone)
            throws ApplicationException {
        formatPromiseTimeFromUTCStringDate(dateTimeUTCFormat, storeTimeZone);
        this.storeTimeZone = storeTimeZone;
    }

    /**
     * Formats a promise time from a raw date string
     *
     * @param rawUTCDate String a raw date string
     */
    private void formatPromiseTimeFromUTCStringDate(String rawUTCDate, String storeTimeZone)
            throws ApplicationException {
        try {
            // The order of steps matters only for dateValue. The formatted parts each rebuild
            // their own formatter from rawDate.
            Date rawDate = setupRawDateTime(storeTimeZone, rawUTCDate);
            parsDateForTimeZone(storeTimeZone, rawDate);
            parseDatePartForTimeZone(storeTimeZone, rawDate);
            parseTimePartForTimeZone(storeTimeZone, rawDate);
            // This also sets timeZonePart.
            isInDaylightSaving(storeTimeZone, rawDate);

        } catch (ParseException pe) {
            throw new ApplicationException("The date must be in UTC format");
        }
    }

    /**
     * Prepares a raw date instance for parsing
     *
     * @return Date a preparsed date
     * @throws ParseException // Possibly a parse execption
     */
    private Date setupRawDateTime(String storeTimeZone, String rawDate) throws ParseException {
        SimpleDateFormat sdfUTC = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // No zone is set on this formatter, so the instant comes entirely from the offset in the
        // string. The storeTimeZone argument is not used.
        return sdfUTC.parse(rawDate);
    }

    /**
     * Initializes the class's date value for the specific time zone
     *
     * @param rawDate Date a raw date instance
     */
    private void parsDateForTimeZone(String timeZoneId, Date rawDate) throws ParseException {
        SimpleDateFormat sdfTimeZone = new SimpleDateFormat(
                "MMM d',' yyyy h:mma.SSSZ", Locale.US);
        sdfTimeZone.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        // Formatting and then reparsing with this pattern drops the seconds, while the millis stay
        // in the pattern. The result is the same instant truncated to the minute, not a shifted
        // time.
        String storeFormattedDate = sdfTimeZone.format(rawDate);
        dateValue = sdfTimeZone.parse(storeFormattedDate);
    }

    /**
     * @param rawDate Date raw date instance
     */
    private void parseDatePartForTimeZone(String timeZoneId, Date rawDate) {
        SimpleDateFormat sdfTimeZone = new SimpleDateFormat(
                "MMM d',' yyyy", Locale.US);
        sdfTimeZone.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        datePart = sdfTimeZone.format(rawDate);
    }

    /**
     * @param rawDate Date initial raw date instance
     */
    private void parseTimePartForTimeZone(String timeZoneId, Date rawDate) {
        SimpleDateFormat sdfTimeZone = new SimpleDateFormat(
                "h:mm a", Locale.US);
        sdfTimeZone.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        timePart = sdfTimeZone.format(rawDate);
    }

    /**
     * determines if the date qualifies for Day Light Savings and sets the short timezone name
     */
    private void isInDaylightSaving(String timeZoneId, Date rawDate) {
        isInDaylightTime = TimeZone.getTimeZone(timeZoneId).inDaylightTime(rawDate);
        timeZonePart = TimeZone.getTimeZone(timeZoneId).getDisplayName(isInDaylightTime,
                TimeZone.SHORT, Locale.ENGLISH);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in DateTimeParts(Parcel) must match this write order exactly.
        dest.writeString(this.datePart);
        dest.writeString(this.timePart);
        dest.writeString(this.timeZonePart);
        dest.writeByte(isInDaylightTime ? (byte) 1 : (byte) 0);
        // A dateValue of null is written as -1 and read back as null. A real Date at epoch -1 ms
        // would also be lost as null.
        dest.writeLong(this.dateValue != null ? this.dateValue.getTime() : -1);
        dest.writeString(this.storeTimeZone);
    }

    protected DateTimeParts(Parcel in) {
        this.datePart = in.readString();
        this.timePart = in.readString();
        this.timeZonePart = in.readString();
        this.isInDaylightTime = in.readByte() != 0;
        long tmpDateValue = in.readLong();
        this.dateValue = tmpDateValue == -1 ? null : new Date(tmpDateValue);
        this.storeTimeZone = in.readString();
    }

    public static final Parcelable.Creator<DateTimeParts> CREATOR
            = new Parcelable.Creator<DateTimeParts>() {
        public DateTimeParts createFromParcel(Parcel source) {
            return new DateTimeParts(source);
        }

        public DateTimeParts[] newArray(int size) {
            return new DateTimeParts[size];
        }
    };
}
