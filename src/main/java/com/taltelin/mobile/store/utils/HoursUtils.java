package com.taltelin.mobile.store.utils;

import android.content.Context;
import android.text.TextUtils;

import com.taltelin.mobile.store.R;
import com.taltelin.mobile.store.model.Hours;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class contains utility methods to help with the parsing of stores hours
 */
public class HoursUtils {
    private static final String SAT = "Sat";
    private static final String SUN = "Sun";

    /**
     * Builds spoken text such as "Mon-Fri from 8:00 am - 9:00 pm. ", then expands abbreviations.
     * Throws if hours is null or any entry has null day range or open hours.
     */
    public static String createAccessibilityTextForHours(Context context, List<Hours> hours,
                                                         boolean addTrailerText) {
        String text = "";
        if (addTrailerText) {
            text = context.getString(R.string.pharmacy_confirmation_trailer_text1) + ". "
                    + context.getString(R.string.pharmacy_confirmation_trailer_text2) + ". ";
        }
        for (Hours hour: hours) {
            text += hour.getDayRange();
            // Entries containing "24", like "Open 24 hours", omit "from".
            if (!hour.getOpenHours().contains("24")) {
                text += " from " + hour.getOpenHours() + ". ";
            }
            else {
                text += " " + hour.getOpenHours() + ". ";
            }
        }
        //words like Sun-Sat can be replaced to better make sense when spoken
        text = text.replaceAll(" - ", " to ")
                .replaceAll("-", " through ")
                .replaceAll("Sun", "Sunday")
                .replaceAll("Mon", "Monday")
                .replaceAll("Tue", "Tuesday")
                .replaceAll("Wed", "Wednesday")
                .replaceAll("Thu", "Thursday")
                .replaceAll("Fri", "Friday")
                .replaceAll("Sat", "Saturday");
        return text;
    }

    /**
     * This will remove any partial hours that are missing either the day range or the open hours
     * @param hours hours to clean
     * @return hours that have both a day range and open hours
     */
    public static List<Hours> removeEmptyEntries(List<Hours> hours) {
        List<Hours> cleanList = new ArrayList<>();
        for (Hours currentHour : hours) {
            if (!TextUtils.isEmpty(currentHour.getDayRange())
                    && !TextUtils.isEmpty(currentHour.getOpenHours())) {
                cleanList.add(currentHour);
            }
        }
        return cleanList;
    }

    /**
     * Merges consecutive days with the same open hours into day ranges, up to Saturday.
     * @param hoursList hours we want to shrink
     * @return shrinked hours
     */
    public static List<Hours> consolidateHourDays(List<Hours> hoursList) {
        List<Hours> consolidatedHoursList = new ArrayList<>();
        String dayRange = "";
        String startDay = "";
        String hours = "";
        boolean firstRun = true; // flag to signal that we're on the first iteration
        for (Hours hour : hoursList) {
            if (firstRun) {
                dayRange = hour.getDayRange();
                startDay = hour.getDayRange();
                hours = hour.getOpenHours();
                firstRun = false;
            }
            else {
                // if the hours match, show a range instead of an individual day Mon, Tues, Wed
                if (hour.getOpenHours().equals(hours)) {
                    dayRange = startDay + "-" + hour.getDayRange();
                }
                // this hour is different, so add the previous one and continue on
                else {
                    consolidatedHoursList.add(new Hours(dayRange, hours));
                    dayRange = hour.getDayRange();
                    startDay = hour.getDayRange();
                    hours = hour.getOpenHours();
                }
                // add the last element since we're on Saturday!
                if (hour.getDayRange().equals(SAT)) {
                    consolidatedHoursList.add(new Hours(dayRange, hours));
                    return consolidatedHoursList;
                }
            }
        }
        // no Saturday reached, so add the pending element
        if (!firstRun) {
            consolidatedHoursList.add(new Hours(dayRange, hours));
        }
        return consolidatedHoursList;
    }

    /**
     * A single entry is returned regardless of its day. Otherwise the current day's English
     * abbreviation, such as "Tue", is matched, with a range entry such as "Mon-Sat" covering its
     * days. The empty string is returned when nothing matches or the list is null or empty.
     */
    public static String getTodaysHours(List<Hours> hours) {
        String todaysHours = "";
        if (hours != null && !hours.isEmpty()) {
            if (hours.size() == 1) {
                todaysHours = hours.get(0).getOpenHours();
            } else {
                Calendar c = Calendar.getInstance();
                Date today = c.getTime();
                // Locale.ENGLISH keeps the abbreviation comparable with the "Sat"/"Sun" constants
                // on devices set to other languages.
                SimpleDateFormat fmt = new SimpleDateFormat("EE", Locale.ENGLISH);
                String abbrDay = fmt.format(today.getTime());

                for (Hours hour : hours) {
                    // cover store hours that have a day range such as 'Mon-Fri' or 'Mon-Sat'
                    // as opposed to one hour per day
                    if (isInDayRange(abbrDay, hour.getDayRange())) {
                        return hour.getOpenHours();
                    }
                    else if (hour.getDayRange().equals(abbrDay)) {
                        return hour.getOpenHours();
                    }
                }
            }
        }

        return todaysHours;
    }

    /**
     * Whether the day, such as "Tue", falls in the day range, such as "Mon-Sat" or "Sun-Sat", of a
     * week from Monday to Sunday, with a range that starts after its end wrapping past Sunday.
     */
    private static boolean isInDayRange(String day, String dayRange) {
        List<String> week = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", SAT, SUN);
        String[] ends = dayRange.split("-");
        if (ends.length != 2) {
            return false;
        }
        int start = week.indexOf(ends[0]);
        int end = week.indexOf(ends[1]);
        int index = week.indexOf(day);
        if (start < 0 || end < 0 || index < 0) {
            return false;
        }
        return start <= end ? start <= index && index <= end : index >= start || index <= end;
    }

}
