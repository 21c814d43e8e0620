package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.store.model.pharmacy.PharmacyHours;
import com.taltelin.mobile.store.model.pharmacy.PharmacyOperationalHoursDTO;
import com.taltelin.mobile.util.app.ApplicationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * POJO containing hours of operation for a pharmacy.
 */
public class PharmacyScheduleDTO implements Parcelable {

    @Expose
    @SerializedName("pharmacyHolidayHours")
    private ArrayList<PharmacyHolidayHoursDTO> pharmacyHolidayHours;

    @Expose
    @SerializedName("pharmacyOperationalHours")
    private ArrayList<PharmacyOperationalHoursDTO> pharmacyOperationHours;

    /**
     * The m/d/yyyy format for a date.
     */
    private static final String M_D_YYYY_DATE_FORMAT = "M'/'d'/'yyyy";

    /**
     * The format of a date, ie. Dec 5, 2015.
     */
    private static final String MMM_D_YYYY_DATE_FORMAT = "MMM d',' yyyy";

    /**
     * The number of days in a week.
     */
    private static final int DAYS_IN_WEEK = 7;

    /**
     * Constructor for a PharmacyScheduleDTO.
     */
    public PharmacyScheduleDTO(ArrayList<PharmacyOperationalHoursDTO> pharmacyOperationHours,
                               ArrayList<PharmacyHolidayHoursDTO> pharmacyHolidayHours) {
        this.pharmacyOperationHours = pharmacyOperationHours;
        this.pharmacyHolidayHours = pharmacyHolidayHours;
    }

    protected PharmacyScheduleDTO(Parcel in) {
    	// Holiday hours are read before operational hours, matching writeToParcel; a null list on
    	// the write side comes back here as an empty list.
    	pharmacyHolidayHours = new ArrayList<PharmacyHolidayHoursDTO>();
        in.readTypedList(pharmacyHolidayHours, PharmacyHolidayHoursDTO.CREATOR);
        pharmacyOperationHours = new ArrayList<PharmacyOperationalHoursDTO>();
        in.readTypedList(pharmacyOperationHours, PharmacyOperationalHoursDTO.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pharmacyHolidayHours);
        dest.writeTypedList(pharmacyOperationHours);
    }


    /**
     * Return holiday hours.
     * 
     * @return holiday hours
     */
    public List<PharmacyHolidayHoursDTO> getPharmacyHolidayHours() {
        return pharmacyHolidayHours;
    }

    /**
     * Set the holiday hours.
     * 
     * @param pharmacyHolidayHours
     *            the list of holiday hours
     */
    public void setPharmacyHolidayHours(ArrayList<PharmacyHolidayHoursDTO> pharmacyHolidayHours) {
        this.pharmacyHolidayHours = pharmacyHolidayHours;
    }

    /**
     * Return operational hours.
     * 
     * @return the operational hours
     */
    public List<PharmacyOperationalHoursDTO> getPharmacyOperationHours() {
        return pharmacyOperationHours;
    }

    /**
     * Set the operational hours.
     * 
     * @param pharmacyOperationHours
     *            the list of hours
     */
    public void setPharmacyOperationHours(ArrayList<PharmacyOperationalHoursDTO> pharmacyOperationHours) {
        this.pharmacyOperationHours = pharmacyOperationHours;
    }

    /**
     * Returns if the pharmacy is closed for the given date.
     * 
     * @param date
     *            the string date format MMM d, yyyy
     * @return boolean whether the pharmacy is closed for the given date.
     */
    public boolean isPharmacyClosedForDate(String date) throws ApplicationException {
        // Reports the pharmacy as closed when neither holiday nor weekday hours exist for the date.
        PharmacyHours pharmacyHours = getPharmacyHoursForSelectedDate(date);
        if (pharmacyHours == null) {
            return true;
        }
        pharmacyHours.setDateString(date);

        return pharmacyHours.isClosed();
    }

    /**
     * Returns the hours of operation for the pharmacy, for the given day, if
     * found. Otherwise it returns null. The date string format should be in MMM
     * d, yyyy ie. Jan 9, 2015.
     * 
     * @param date
     *            the date
     * @return pharmacyHours the pharmacy hours
     * @throws ApplicationException
     *             if there is a problem retrieving the date.
     */
    public PharmacyHours getPharmacyHoursForSelectedDate(String date) throws ApplicationException {
        PharmacyHours pharmacyHours = null;

        // Both conversions parse the same MMM d, yyyy string, so a malformed date fails here
        // before any lookup.
        int dayOfWeek = getDayOfWeek(date);
        String mdyyyDateString = getmdyyyDateFormat(date);

        pharmacyHours = PharmacyHolidayHoursDTO.findHolidayHoursByDateString(pharmacyHolidayHours, mdyyyDateString);
        // Holiday entries win, so a holiday falling on a weekday overrides that weekday's regular
        // hours.
        if (pharmacyHours == null) { // Holiday hours take precedence over regular hours

        	pharmacyHours = PharmacyOperationalHoursDTO.findOperationalHourByDayOfWeek(dayOfWeek, pharmacyOperationHours);
        }

        if (pharmacyHours != null) {
            // Stamps the date on the shared entry returned by the lookup, so that list object is
            // changed.
            pharmacyHours.setDateString(date);
        }

        return pharmacyHours;
    }

    /**
     * Finds the next open time for the store. It checks if the next day's hours
     * is open. Returns a {@link PharmacyHours} containing the open hours, or
     * null if no open day is found within the following week.
     * 
     * @param date
     *            used to find the day of the week find hours for
     * @return {@link PharmacyHours}
     */
    public PharmacyHours getNextOpenHours(String date) throws ApplicationException {
        PharmacyHours pharmacyHours = null;
        boolean pharmacyClosed = true;
        // Starts from the day after the given date and checks at most one week. A day with no
        // hours at all is treated as closed.
        int daysChecked = 0;
        while (pharmacyClosed && daysChecked < DAYS_IN_WEEK) {
            daysChecked++;
            date = getNextDay(date);
            pharmacyHours = getPharmacyHoursForSelectedDate(date);
            if (pharmacyHours == null) {
                continue;
            }
            pharmacyHours.setDateString(date);

            pharmacyClosed = pharmacyHours.isClosed();
        }

        if (pharmacyClosed) {
            return null;
        }

        if (!pharmacyClosed) {
            pharmacyHours.isClosed();
        }

        return pharmacyHours;
    }

    /**
     * Returns the next day date based on the date passed. ie. if the date
     * passed is Jan 10, 2015, the next day is Jan 11, 2015.
     * 
     * @param date
     *            the date to get the next day for
     * @return nextDayDateFormat the formatted string of the next day.
     * @throws ApplicationException
     *             if it cannot parse the date.
     */
    private String getNextDay(String date) throws ApplicationException {
        // Locale.US keeps month names such as "Jan" parseable whatever the device locale is.
        SimpleDateFormat mmmDD = new SimpleDateFormat(MMM_D_YYYY_DATE_FORMAT, Locale.US);
        try {
            Date baseDate = mmmDD.parse(date);
            // Uses the device default time zone; parse and format both use it, so day arithmetic
            // stays consistent.
            Calendar cal = Calendar.getInstance();
            cal.setTime(baseDate);
            // Calendar rolls the month and year over, so Dec 31, 2015 becomes Jan 1, 2016.
            cal.add(Calendar.DATE, 1);

            String nextDayDateFormat = mmmDD.format(cal.getTime());

            return nextDayDateFormat;
        } catch (ParseException e) {
            throw new ApplicationException("Failed to parse the date string");
        }
    }

    /**
     * Returns the day of the week of the date passed in format MMM dd, yyyy.
     * Sunday = 1, Monday = 2 ... Saturday = 7.
     * 
     * @param date
     *            the date to get the day of the week for
     * @return dayOfWeek int
     */
    private int getDayOfWeek(String date) throws ApplicationException {
        SimpleDateFormat mmmDD = new SimpleDateFormat(MMM_D_YYYY_DATE_FORMAT, Locale.US);
        try {
            // Get the day of the week, which is a number 1-7, with Sunday being
            // 1, and Saturday being 7.
            Date baseDate = mmmDD.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(baseDate);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

            return dayOfWeek;
        } catch (ParseException e) {
            throw new ApplicationException("Failed to parse the date string");
        }
    }

    /**
     * Returns the date in m/d/yyyy format.
     * 
     * @param date
     *            the date to convert
     * @return mdyyyDateString the date string in m/d/yyyy format.
     * @throws ApplicationException
     *             if it cannot parse the date.
     */
    private String getmdyyyDateFormat(String date) throws ApplicationException {
        SimpleDateFormat mmmDD = new SimpleDateFormat(MMM_D_YYYY_DATE_FORMAT, Locale.US);

        try {
            Date baseDate = mmmDD.parse(date);
            SimpleDateFormat mdyyyDateFormatter = new SimpleDateFormat(M_D_YYYY_DATE_FORMAT, Locale.US);
            return mdyyyDateFormatter.format(baseDate);
        } catch (ParseException e) {
            throw new ApplicationException("Failed to parse the date string");
        }
    }
    
    public static final Creator<PharmacyScheduleDTO> CREATOR = new Creator<PharmacyScheduleDTO>() {
        @Override
        public PharmacyScheduleDTO createFromParcel(Parcel in) {
            return new PharmacyScheduleDTO(in);
        }

        @Override
        public PharmacyScheduleDTO[] newArray(int size) {
            return new PharmacyScheduleDTO[size];
        }
    };
}
